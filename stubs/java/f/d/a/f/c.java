// Stand-in for OkGo's obfuscated GetRequest (f.d.a.f.c, not served by Maven): the parameters go
// in the query.
package f.d.a.f;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class c extends a {
    public c(OkHttpClient client, String url) {
        super(client, url);
    }

    @Override
    protected okhttp3.Request build() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            builder.addQueryParameter(p.getKey(), p.getValue());
        }
        return new okhttp3.Request.Builder().url(builder.build()).get().build();
    }
}
