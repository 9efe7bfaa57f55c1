package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import org.junit.After;
import org.junit.Test;

/** The stub backend runs over HTTP: sign in with an emailed code, then create and list a note. */
public class StubBackendTest {
    private final StubBackend backend = StubBackend.start();
    private final HttpClient http = HttpClient.newHttpClient();

    @After
    public void stop() {
        backend.stop();
    }

    private HttpResponse<String> call(String method, String path, String token, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path)).header("Content-Type", "application/json")
            .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (token != null) b.header("Authorization", "Bearer " + token);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject data(HttpResponse<String> res) {
        JsonObject env = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(res.body()));
        assertEquals(res.body(), "0", env.get("code").toString());
        return JsonElementKt.getJsonObject(env.get("data"));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return JsonElementKt.getJsonPrimitive(e).getContent();
    }

    @Test
    public void signsInWithCodeThenCreatesAndListsNote() throws Exception {
        assertTrue(backend.baseUrl().matches("http://127\\.0\\.0\\.1:\\d+/api/v1/"));
        String code = text(data(call("POST", "auth/register/send-code", null, "{\"email\":\"ann@example.org\"}")), "devCode");
        assertTrue(call("POST", "auth/verify-email", null, "{\"email\":\"ann@example.org\",\"code\":\"000000x\"}").body().contains("\"code\":400"));
        String token = text(data(call("POST", "auth/verify-email", null, "{\"email\":\"ann@example.org\",\"code\":\"" + code + "\"}")), "token");

        assertEquals(401, call("GET", "notes?page=1&page_size=20", null, null).statusCode());
        String id = text(data(call("POST", "notes", token, "{\"title\":\"Groceries\",\"raw_text\":\"Buy milk.\"}")), "id");
        JsonObject page = data(call("GET", "notes?page=1&page_size=20", token, null));
        assertEquals("1", page.get("total").toString());
        JsonObject note = JsonElementKt.getJsonObject(JsonElementKt.getJsonArray(page.get("items")).get(0));
        assertEquals(id, text(note, "id"));
        assertEquals("Buy milk.", text(note, "rawText"));
    }
}
