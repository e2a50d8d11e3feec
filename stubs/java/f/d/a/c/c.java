// Stand-in for OkGo's obfuscated StringCallback (f.d.a.c.c, not served by Maven): receives the
// answer text on the main thread.
package f.d.a.c;

import okhttp3.Call;
import okhttp3.Response;

public abstract class c {
    public abstract void onSuccess(String s, Call call, Response response);

    /** response is null when no answer came. */
    public void onError(Call call, Response response, Exception e) {
    }
}
