package installations;

/** The app installation service (installation ids and tokens). */
public interface InstallationsApi {
}
