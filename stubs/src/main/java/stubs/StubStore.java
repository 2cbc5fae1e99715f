// Stand-in data store for the stubbed remote services: one small in-memory store of records by kind,
// loaded at start from the JSON file named by setting stubs.data ({"kind": [records...], ...}).
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.db.page.Page;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class StubStore {

    private final Map<String, JsonNode> raw = new HashMap<>();

    private final Map<String, List<Object>> records = new HashMap<>();

    public StubStore(@Value("${stubs.data}") String data) {
        load(data);
    }

    /**
     * Replaces every record with those of the JSON file: a classpath resource, else a file path.
     */
    public synchronized void load(String data) {
        raw.clear();
        records.clear();
        try (InputStream in = StubStore.class.getClassLoader().getResourceAsStream(data)) {
            JsonNode root = JsonUtil.MAPPER.readTree(in != null ? in : Files.newInputStream(Paths.get(data)));
            root.fields().forEachRemaining(e -> raw.put(e.getKey(), e.getValue()));
        } catch (IOException e) {
            throw ExceptionUtil.bEx("stub data " + data + ": " + e.getMessage(), e);
        }
    }

    /**
     * The live list of records of a kind: adds and changes to its elements are what later reads see.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> list(String kind, Class<T> type) {
        return (List<T>) records.computeIfAbsent(kind, k -> {
            List<Object> typed = new ArrayList<>();
            JsonNode array = raw.get(k);
            if (array != null) {
                array.forEach(node -> typed.add(JsonUtil.MAPPER.convertValue(node, type)));
            }
            return typed;
        });
    }

    public <T> List<T> find(String kind, Class<T> type, Predicate<T> filter) {
        return list(kind, type).stream().filter(filter).collect(Collectors.toList());
    }

    public <T> T first(String kind, Class<T> type, Predicate<T> filter) {
        return list(kind, type).stream().filter(filter).findFirst().orElse(null);
    }

    /**
     * Adds a record; a zero or null id gets the next free one.
     */
    public synchronized <T> T add(String kind, T record) {
        List<Object> kindRecords = (List<Object>) list(kind, (Class<Object>) record.getClass());
        Field id = idField(record.getClass());
        if (id != null) {
            Object value = get(id, record);
            if (value == null || ((Number) value).longValue() == 0L) {
                long next = 1 + kindRecords.stream().mapToLong(r -> {
                    Object v = get(id, r);
                    return v == null ? 0L : ((Number) v).longValue();
                }).max().orElse(0L);
                set(id, record, next);
            }
        }
        kindRecords.add(record);
        return record;
    }

    public synchronized <T> boolean remove(String kind, Class<T> type, Predicate<T> filter) {
        return list(kind, type).removeIf(filter);
    }

    /**
     * Sets on the record the members that the changes object writes (an update param leaves out its null ones).
     */
    public static <T> T update(T record, Object changes) {
        try {
            return JsonUtil.MAPPER.updateValue(record, changes);
        } catch (IOException e) {
            throw ExceptionUtil.bEx(e.getMessage(), e);
        }
    }

    /**
     * The rows of the page asked for; the page's total is set to the number of rows.
     */
    public static <T> List<T> page(List<T> rows, Page page) {
        if (page == null) {
            return rows;
        }
        page.setTotalCount(rows.size());
        int from = Math.max(0, (page.getCurrentPage() - 1) * page.getPageSize());
        return from >= rows.size() ? new ArrayList<>()
                : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + page.getPageSize())));
    }

    /**
     * The rows counted by a key (a state, say), in key order, each count made into the caller's type.
     */
    public static <T, C> List<C> countBy(List<T> rows, Function<T, Integer> key, BiFunction<Integer, Long, C> count) {
        List<C> result = new ArrayList<>();
        rows.stream().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.counting()))
                .forEach((k, n) -> result.add(count.apply(k, n)));
        return result;
    }

    private static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object get(Field field, Object record) {
        try {
            return field.get(record);
        } catch (IllegalAccessException e) {
            throw ExceptionUtil.bEx(e.getMessage(), e);
        }
    }

    private static void set(Field field, Object record, long value) {
        try {
            if (field.getType() == int.class || field.getType() == Integer.class) {
                field.set(record, (int) value);
            } else {
                field.set(record, value);
            }
        } catch (IllegalAccessException e) {
            throw ExceptionUtil.bEx(e.getMessage(), e);
        }
    }
}
