/*
 * Stand-in for the app's backend server (part of it): lays a data record out in the field layout of the reply class
 * that the app parses with Gson, matching field names exactly, then case-insensitively, then through the alias groups
 * of the data file; nested objects come from the record's own sub-object, from a linked record (broker, community,
 * store, school, house) or from the record itself (wrapper objects such as HouseDetail).
 */
package com.galveto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class Shaper {

    /** Finds a record that a nested object field refers to (e.g. a house's broker). */
    interface Linker {
        JsonObject link(String field, JsonObject record);
    }

    private static final int MAX_DEPTH = 7;
    private final Map<String, String[]> aliases = new HashMap<>();
    private final Linker linker;

    Shaper(JsonObject aliasGroups, Linker linker) {
        this.linker = linker;
        if (aliasGroups != null) {
            for (Map.Entry<String, JsonElement> group : aliasGroups.entrySet()) {
                JsonArray names = group.getValue().getAsJsonArray();
                String[] all = new String[names.size() + 1];
                all[0] = group.getKey();
                for (int i = 0; i < names.size(); i++) {
                    all[i + 1] = names.get(i).getAsString();
                }
                for (String n : all) {
                    aliases.put(n.toLowerCase(), all);
                }
            }
        }
    }

    /** Lays the record out as an instance of the given class. */
    JsonObject shape(Class<?> cls, JsonObject record) {
        JsonObject out = shape(cls, record, 0);
        return out == null ? new JsonObject() : out;
    }

    private JsonObject shape(Class<?> cls, JsonObject record, int depth) {
        JsonObject out = new JsonObject();
        boolean matched = false;
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                ParameterizedType sup = (ParameterizedType) c.getGenericSuperclass();
                TypeVariable<?>[] vars = ((Class<?>) sup.getRawType()).getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    bindings.put(vars[i], resolve(sup.getActualTypeArguments()[i], bindings));
                }
            }
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (f.isSynthetic() || Modifier.isStatic(mod) || Modifier.isTransient(mod) || out.has(f.getName())) {
                    continue;
                }
                JsonElement v = field(f.getName(), resolve(f.getGenericType(), bindings), record, depth);
                if (v != null && !v.isJsonNull()) {
                    out.add(f.getName(), v);
                    matched = true;
                }
            }
        }
        return matched ? out : null;
    }

    private JsonElement field(String name, Type type, JsonObject record, int depth) {
        Class<?> raw = raw(type);
        Type element = element(type);
        if (element != null) {
            Class<?> elementClass = raw(element);
            JsonElement v = lookup(record, name, !simple(elementClass));
            if (v == null || v.isJsonNull()) {
                return null;
            }
            if (!v.isJsonArray()) {
                if (!simple(elementClass) || !v.isJsonPrimitive()) {
                    return null;
                }
                JsonArray split = new JsonArray();
                for (String s : v.getAsString().split(",")) {
                    if (!s.isEmpty()) {
                        split.add(s);
                    }
                }
                v = split;
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) {
                JsonElement x = elementClass == null || elementClass == Object.class ? e
                        : simple(elementClass) ? scalar(elementClass, e)
                        : e.isJsonObject() && depth < MAX_DEPTH ? shape(elementClass, e.getAsJsonObject(), depth + 1) : null;
                if (x != null) {
                    out.add(x);
                }
            }
            return out;
        }
        if (raw == null || raw == Object.class || Map.class.isAssignableFrom(raw) || raw.isInterface()) {
            JsonElement v = lookup(record, name, false);
            return raw == Object.class ? v : v != null && v.isJsonObject() ? v : null;
        }
        if (simple(raw)) {
            return scalar(raw, lookup(record, name, false));
        }
        if (depth >= MAX_DEPTH) {
            return null;
        }
        JsonElement v = lookup(record, name, false);
        if (v != null && v.isJsonObject()) {
            return shape(raw, v.getAsJsonObject(), depth + 1);
        }
        JsonObject linked = linker == null ? null : linker.link(name, record);
        if (linked != null && linked != record) {
            return shape(raw, linked, depth + 1);
        }
        // a reply without data (e.g. a refusal) leaves its data object out
        return depth == 0 && !record.has("items") ? null : shape(raw, record, depth + 1);
    }

    /** Exact name, then any case, then the alias group; object lists fall back to the reply's "items". */
    JsonElement lookup(JsonObject record, String name, boolean objectList) {
        JsonElement v = record.get(name);
        if (v != null) {
            return v;
        }
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        String[] group = aliases.get(name.toLowerCase());
        if (group != null) {
            for (String alias : group) {
                for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(alias)) {
                        return e.getValue();
                    }
                }
            }
        }
        return objectList ? record.get("items") : null;
    }

    private static JsonElement scalar(Class<?> cls, JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return null;
        }
        if (!v.isJsonPrimitive()) {
            if (cls == String.class && v.isJsonArray()) {
                StringBuilder sb = new StringBuilder();
                for (JsonElement e : v.getAsJsonArray()) {
                    if (e.isJsonPrimitive()) {
                        sb.append(sb.length() == 0 ? "" : ",").append(e.getAsString());
                    }
                }
                return new JsonPrimitive(sb.toString());
            }
            return null;
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        try {
            if (cls == String.class || cls == Character.class || cls == char.class) {
                if (p.isNumber()) {
                    double d = p.getAsDouble();
                    return new JsonPrimitive(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : p.getAsString());
                }
                return new JsonPrimitive(p.getAsString());
            }
            if (cls == boolean.class || cls == Boolean.class) {
                String s = p.getAsString();
                return new JsonPrimitive("true".equalsIgnoreCase(s) || "1".equals(s));
            }
            if (p.isBoolean()) {
                return new JsonPrimitive(p.getAsBoolean() ? 1 : 0);
            }
            String s = p.getAsString().trim();
            if (s.isEmpty()) {
                return null;
            }
            double d = Double.parseDouble(s);
            if (cls == double.class || cls == Double.class || cls == float.class || cls == Float.class) {
                return new JsonPrimitive(d);
            }
            return new JsonPrimitive((long) d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Replaces type variables bound by a subclass (e.g. Pager<StageListContent>). */
    private static Type resolve(Type t, Map<TypeVariable<?>, Type> bindings) {
        if (t instanceof TypeVariable) {
            Type b = bindings.get(t);
            return b == null ? Object.class : b;
        }
        if (t instanceof ParameterizedType) {
            final ParameterizedType p = (ParameterizedType) t;
            final Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], bindings);
            }
            return new ParameterizedType() {
                public Type[] getActualTypeArguments() {
                    return args;
                }

                public Type getRawType() {
                    return p.getRawType();
                }

                public Type getOwnerType() {
                    return p.getOwnerType();
                }
            };
        }
        return t;
    }

    private static boolean simple(Class<?> c) {
        return c != null && (c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c)
                || c == Boolean.class || c == Character.class);
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return raw(((ParameterizedType) t).getRawType());
        }
        return null;
    }

    /** Element type of a list or array field, or null for other fields. */
    private static Type element(Type t) {
        if (t instanceof Class && ((Class<?>) t).isArray()) {
            return ((Class<?>) t).getComponentType();
        }
        if (t instanceof GenericArrayType) {
            return ((GenericArrayType) t).getGenericComponentType();
        }
        if (t instanceof ParameterizedType && Collection.class.isAssignableFrom(raw(t))) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            return raw(a) == null ? Object.class : a;
        }
        Class<?> r = raw(t);
        return r != null && Collection.class.isAssignableFrom(r) ? Object.class : null;
    }

}
