/*
 * Resolves player names to UUIDs and back through an HTTP profile service. Both directions share
 * fetch, which builds the URL from the base address and a path, reads the body as UTF-8 and parses
 * it into a JSON object.
 */
package me.solritix.keepinvwhitelist.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One lookup per call in Mojang's profile API, or at property keepinv.profileApi; null for no account.
 */
public class UUIDFetcher {

    public static UUID getUUID(String name) {
        JsonObject profile = fetch("/users/profiles/minecraft/" + name);
        if (profile == null) return null;
        // The service gives the id as 32 hex digits, and the regex inserts four dashes for
        // UUID.fromString, e.g. 0a1b2c3d111122223333444455556666 becomes
        // 0a1b2c3d-1111-2222-3333-444455556666.
        return UUID.fromString(profile.get("id").getAsString().replaceFirst("(.{8})(.{4})(.{4})(.{4})", "$1-$2-$3-$4-"));
    }

    public static String getName(UUID uuid) {
        JsonObject profile = fetch("/user/profile/" + uuid.toString().replace("-", ""));
        return profile == null ? null : profile.get("name").getAsString();
    }

    private static JsonObject fetch(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("keepinv.profileApi", "https://api.mojang.com") + path).openConnection();
            // Any status but 200, such as 204 for an unknown name, yields null before the body is
            // read.
            if (connection.getResponseCode() != 200) return null;
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
