// Stand-in for Minecraft's Component (intermediary class_2561): chat text, either literal or
// translatable (resolved against en_us.json when turned into a string), with a style and appended
// siblings. Serializer (class_2562) reads and writes the JSON form.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import java.util.List;

public interface class_2561 extends Message, class_5348 {
    class_2583 method_10866();

    List<class_2561> method_10855();

    /** The text with translations filled in, siblings included, styles left out. */
    @Override
    String getString();

    /** The text as the font lays it out. */
    default class_5481 method_30937() {
        // Built from getString alone, so the sequence carries no style. Minecraft builds it
        // through the current language and keeps each run's style.
        return this::getString;
    }

    /** What this text holds itself: a literal or a translation. */
    class_7417 method_10851();

    /** A copy of this text alone, without its style or siblings. */
    class_5250 method_27662();

    /** A copy with the style and siblings. */
    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return class_5250.literal(text);
    }

    static class_5250 method_43471(String key) {
        return class_5250.translatable(key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return class_5250.translatable(key, args);
    }

    static class_5250 method_43473() {
        return class_5250.literal("");
    }

    static class_2561 method_30163(String text) {
        return text != null ? method_43470(text) : method_43473();
    }

    /** Component JSON: {"text":...} or {"translate":...,"with":[...]}, style keys and "extra". */
    class class_2562 {
        private class_2562() {
        }

        public static String method_10867(class_2561 component) {
            return method_10868(component).toString();
        }

        public static JsonElement method_10868(class_2561 component) {
            JsonObject json = new JsonObject();
            // Every component is cast to class_5250, and only a literal or a translation with its
            // arguments is written. Minecraft's serializer also writes score, selector, keybind
            // and nbt contents.
            class_5250 text = (class_5250) component;
            if (text.translationKey() != null) {
                json.addProperty("translate", text.translationKey());
                Object[] args = text.translationArgs();
                if (args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : args) {
                        if (arg instanceof class_2561 argument) with.add(method_10868(argument));
                        else if (arg instanceof Number number) with.add(new JsonPrimitive(number));
                        else if (arg instanceof Boolean bool) with.add(new JsonPrimitive(bool));
                        else with.add(new JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", text.literalText());
            }
            // Only the colour and five flags are written. Minecraft also writes click and hover
            // events, insertion and font.
            class_2583 style = component.method_10866();
            if (style.method_10973() != null) json.addProperty("color", style.method_10973().method_27721());
            if (style.rawBold() != null) json.addProperty("bold", style.rawBold());
            if (style.rawItalic() != null) json.addProperty("italic", style.rawItalic());
            if (style.rawUnderlined() != null) json.addProperty("underlined", style.rawUnderlined());
            if (style.rawStrikethrough() != null) json.addProperty("strikethrough", style.rawStrikethrough());
            if (style.rawObfuscated() != null) json.addProperty("obfuscated", style.rawObfuscated());
            if (!component.method_10855().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (class_2561 sibling : component.method_10855()) extra.add(method_10868(sibling));
                json.add("extra", extra);
            }
            return json;
        }

        /** The text of a JSON string, or null for JSON null. */
        public static class_5250 method_10877(String json) {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : fromJsonTree(element);
        }

        public static class_5250 fromJsonTree(JsonElement json) {
            if (json.isJsonPrimitive()) return method_43470(json.getAsString());
            if (json.isJsonArray()) {
                class_5250 result = null;
                for (JsonElement part : json.getAsJsonArray()) {
                    class_5250 component = fromJsonTree(part);
                    if (result == null) result = component;
                    else result.method_10852(component);
                }
                // Minecraft throws JsonParseException here and for an unknown object below. This
                // throws IllegalArgumentException, which a catch for JsonParseException will not
                // see.
                if (result == null) throw new IllegalArgumentException("Unexpected empty array of components");
                return result;
            }
            JsonObject object = json.getAsJsonObject();
            class_5250 result;
            if (object.has("text")) {
                result = method_43470(object.get("text").getAsString());
            } else if (object.has("translate")) {
                String key = object.get("translate").getAsString();
                Object[] args = new Object[0];
                if (object.has("with")) {
                    JsonArray with = object.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        class_5250 argument = fromJsonTree(with.get(i));
                        // A bare literal argument stands for its text, as the game stores plain values.
                        args[i] = argument.literalText() != null && argument.method_10866().method_10967()
                                && argument.method_10855().isEmpty() ? argument.literalText() : argument;
                    }
                }
                result = method_43469(key, args);
            } else {
                throw new IllegalArgumentException("Don't know how to turn " + json + " into a Component");
            }
            class_2583 style = class_2583.field_24360;
            if (object.has("color")) style = style.method_27703(class_5251.method_27719(object.get("color").getAsString()));
            if (object.has("bold")) style = style.method_10982(object.get("bold").getAsBoolean());
            if (object.has("italic")) style = style.method_10978(object.get("italic").getAsBoolean());
            if (object.has("underlined")) style = style.method_30938(object.get("underlined").getAsBoolean());
            if (object.has("strikethrough")) style = style.method_36140(object.get("strikethrough").getAsBoolean());
            if (object.has("obfuscated")) style = style.method_36141(object.get("obfuscated").getAsBoolean());
            result.method_10862(style);
            // An empty extra array is accepted and adds nothing. Minecraft rejects it with the
            // same empty-array error as above.
            if (object.has("extra")) {
                for (JsonElement extra : object.getAsJsonArray("extra")) result.method_10852(fromJsonTree(extra));
            }
            return result;
        }
    }
}
