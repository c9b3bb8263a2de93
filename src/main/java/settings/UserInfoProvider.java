package settings;

/** Supplies the user's info for settings requests. */
public interface UserInfoProvider {
}
