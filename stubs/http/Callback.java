// Stand-in for the http requester's request callback (the cn.wandersnail http library, imported here as http.Callback):
// the reply with its body converted on success and its raw error body otherwise, or the request's failure.
package http;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface Callback<T> {
    void onResponse(Response<ResponseBody> response, T successBody, ResponseBody errorBody);

    void onError(Throwable t);
}
