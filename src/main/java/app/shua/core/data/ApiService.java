package app.shua.core.data;

import app.net.ApiClient;

/**
 * The home page's name for the server client: the same calls as ApiClient.
 */
public class ApiService extends ApiClient {
    private static final ApiService INSTANCE = new ApiService();

    public static ApiService getInstance() {
        return INSTANCE;
    }
}
