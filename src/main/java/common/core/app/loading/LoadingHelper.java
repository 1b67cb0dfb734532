package common.core.app.loading;

/** The wallet's name for the shared progress dialog. */
public class LoadingHelper extends app.main.core.loading.LoadingHelper {
    private static final LoadingHelper INSTANCE = new LoadingHelper();

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }
}
