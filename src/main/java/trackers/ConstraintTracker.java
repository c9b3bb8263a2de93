/*
 * Watches one device condition, chosen by kind, through a broadcast receiver registered only while
 * listeners are attached. The first listener triggers a direct state read and registration, the
 * last removal unregisters, and each broadcast becomes true or false for setState, which notifies
 * only on change. The listener set, registration and current state are all changed under the
 * listeners lock.
 */
package trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;
import app.tasks.ActionRunnable;
import constraints.StateListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import persistence.ProviderConfig;

/** Tracks a device condition (0 charging, 1 battery not low, 2 storage not low, 3 network) and tells its listeners. */
public class ConstraintTracker extends StateTracker {
    public final Context appContext;
    public final ProviderConfig taskExecutor;
    public final int kind;
    private final LinkedHashSet<StateListener> listeners = new LinkedHashSet<>();
    /**
     * Broadcasts whose action maps to no state are dropped here.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean state = stateFrom(intent);
            if (state != null) setState(state);
        }
    };

    public ConstraintTracker(Context appContext, ProviderConfig taskExecutor, int kind) {
        super(null);
        this.appContext = appContext;
        this.taskExecutor = taskExecutor;
        this.kind = kind;
    }

    public void addListener(StateListener listener) {
        synchronized (listeners) {
            // Adding a listener that is already present changes nothing and sends it no callback.
            if (!listeners.add(listener)) return;
            if (listeners.size() == 1) {
                currentState = readState();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    appContext.registerReceiver(receiver, filter(), Context.RECEIVER_EXPORTED);
                } else {
                    appContext.registerReceiver(receiver, filter());
                }
            }
            // Every newly added listener hears the current state at once, on the caller's thread
            // and still under the lock.
            listener.onStateChanged(currentState);
        }
    }

    public void removeListener(StateListener listener) {
        synchronized (listeners) {
            // The receiver is unregistered only when this removal empties the set; removing an
            // unknown listener does nothing.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                appContext.unregisterReceiver(receiver);
            }
        }
    }

    private void setState(Object state) {
        synchronized (listeners) {
            // A repeated state, such as a second charging broadcast, notifies no one.
            if (state.equals(currentState)) return;
            currentState = state;
            // Listeners get a snapshot copy and are called on the executor, so they may add or
            // remove listeners without disturbing the set being delivered.
            taskExecutor.mainThreadExecutor.execute(new ActionRunnable(29, new ArrayList<>(listeners), this));
        }
    }

    private IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        switch (kind) {
            case 0:
                filter.addAction(BatteryManager.ACTION_CHARGING);
                filter.addAction(BatteryManager.ACTION_DISCHARGING);
                break;
            case 1:
                filter.addAction(Intent.ACTION_BATTERY_OKAY);
                filter.addAction(Intent.ACTION_BATTERY_LOW);
                break;
            case 2:
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
                break;
            // Kind 3 listens for connectivity changes; the other kinds pair one action for each
            // state.
            default:
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        return filter;
    }

    private Boolean stateFrom(Intent intent) {
        String action = intent.getAction();
        if (action == null) return null;
        switch (action) {
            case BatteryManager.ACTION_CHARGING:
            case Intent.ACTION_BATTERY_OKAY:
            case Intent.ACTION_DEVICE_STORAGE_OK:
                return true;
            case BatteryManager.ACTION_DISCHARGING:
            case Intent.ACTION_BATTERY_LOW:
            case Intent.ACTION_DEVICE_STORAGE_LOW:
                return false;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // Connectivity broadcasts aren't decoded; the network is queried again instead.
                return readState();
            default:
                return null;
        }
    }

    private Boolean readState() {
        if (kind == 2) {
            // A null receiver just returns the current sticky storage broadcast; with none,
            // storage counts as not low.
            Intent storage = appContext.registerReceiver(null, filter());
            return storage == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(storage.getAction());
        }
        if (kind == 3) {
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            Log.d(NetworkTrackers.tag, "Network state: " + info);
            return info != null && info.isConnected();
        }
        Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Without a battery broadcast the condition is reported false.
        if (battery == null) return false;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (kind == 0) {
            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Unknown status counts as not low; otherwise level/scale must exceed 0.15, so 15 of 100
        // is low and 16 of 100 is not. Missing extras give -1/-1 = 1.0, which passes.
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || (float) level / scale > 0.15f;
    }
}
