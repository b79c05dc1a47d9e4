// Stand-in for the UpYun form API the app uploads photos to (POST app-crew, multipart: file, policy,
// signature) and for the file host that serves them back (GET upyun/<save path>[!style]).
// Seeded pictures (upyun/seed/...) have no file: a small image in a colour of their own is drawn.
package com.rallaria.stub.server;

import com.google.gson.JsonObject;
import com.rallaria.stub.server.StubServer.Reply;
import com.rallaria.stub.server.StubServer.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.rallaria.stub.server.State.s;

/**
 * A multipart POST to app-crew stores its file part in State.files under the policy's save-key,
 * without leading slashes. Paths upyun/<key> and app-crew/<key> read that map back, dropping any
 * style after '!'. A missing seed picture is drawn instead.
 */
class UploadEndpoints {

    static Reply handle(State st, Req r) {
        if (r.path.equals("app-crew") && r.method.equals("POST")) {
            return upload(st, r);
        }
        if (r.path.startsWith("upyun/")) {
            return serve(st, r.path.substring("upyun/".length()));
        }
        if (r.path.startsWith("app-crew/")) {
            // the app reads an upload back at <server><save path>, as from the file host
            return serve(st, r.path);
        }
        return null;
    }

    private static Reply upload(State st, Req r) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        multipart(r, parts);
        JsonObject o = new JsonObject();
        o.addProperty("time", State.now());
        String saveKey = null;
        try {
            String policy = new String(parts.get("policy"), StandardCharsets.UTF_8).trim();
            JsonObject p = State.parse(new String(Base64.getMimeDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            saveKey = s(p, "save-key");
        } catch (RuntimeException e) {
            saveKey = null;
        }
        // Only the policy's save-key is read here; the signature part and the policy's other
        // fields are never checked, unlike the real UpYun form API, which refuses an upload whose
        // signature does not match.
        if (parts.get("file") == null || saveKey == null || saveKey.isEmpty()) {
            o.addProperty("code", 400);
            o.addProperty("message", parts.get("file") == null ? "file is missing" : "policy has no save-key");
            o.addProperty("url", "");
            return Reply.json(400, o);
        }
        byte[] bytes = parts.get("file");
        st.files.put(saveKey.replaceAll("^/+", ""), bytes);
        o.addProperty("code", 200);
        o.addProperty("message", "ok");
        o.addProperty("url", saveKey);
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                o.addProperty("image-width", img.getWidth());
                o.addProperty("image-height", img.getHeight());
                o.addProperty("image-frames", 1);
            }
        } catch (IOException e) {
            // not a picture ImageIO knows: no sizes
        }
        return Reply.json(200, o);
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static void multipart(Req r, Map<String, byte[]> into) {
        String ct = r.contentType == null ? "" : r.contentType;
        int at = ct.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + ct.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0 && !text.startsWith("--", pos + boundary.length())) {
            int head = pos + boundary.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", head);
            int next = text.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(head, headEnd);
            String name = attr(headers, "name");
            into.put(name, Arrays.copyOfRange(r.body, headEnd + 4, next));
            pos = next + 2;
        }
    }

    private static String attr(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return "";
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    /** A stored upload; an image style after '!' (e.g. "!square200.webp") is ignored. */
    private static Reply serve(State st, String path) {
        String key = path.replaceAll("^/+", "");
        int bang = key.indexOf('!');
        if (bang >= 0) {
            key = key.substring(0, bang);
        }
        byte[] bytes = st.files.get(key);
        if (bytes != null) {
            return Reply.raw(200, type(key), bytes);
        }
        if (key.startsWith("seed/") && key.matches(".*\\.(jpg|jpeg|png|webp)$")) {
            return Reply.raw(200, "image/png", picture(key));
        }
        return Reply.raw(404, "text/plain; charset=utf-8", ("not found: " + key).getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    private static byte[] picture(String key) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x808080 | (key.hashCode() & 0x7F7F7F));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? c.getRGB() : c.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
