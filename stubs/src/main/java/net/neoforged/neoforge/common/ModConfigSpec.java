// Stand-in for NeoForge's ModConfigSpec (the real one cannot be had here): typed config values in sections, read from a TOML file; out-of-range values fall back to their defaults.
package net.neoforged.neoforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Unlike NeoForge, the file is only read: a missing file is not created and corrected values
     * are not written back.
     */
    @Override
    public void load(Path file) {
        CommentedConfig config = null;
        if (Files.exists(file)) {
            try {
                config = new TomlParser().parse(Files.readString(file));
            } catch (java.io.IOException | RuntimeException e) {
                System.err.println("[host] bad config " + file + ": " + e.getMessage() + "; using defaults");
            }
        }
        for (ConfigValue<?> v : values) v.read(config);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * Comments are dropped here, whereas NeoForge writes them into the config file.
         */
        public Builder comment(String... comment) { return this; }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(key(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, o -> o instanceof Number n && n.longValue() >= min && n.longValue() <= max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue));
        }

        private String key(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public ModConfigSpec build() { return new ModConfigSpec(new ArrayList<>(values)); }
    }

    public abstract static class ConfigValue<T> {
        private final String key;
        private final T defaultValue;
        private T value;

        ConfigValue(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() { return value; }
        public T getDefault() { return defaultValue; }
        public String getKey() { return key; }

        void read(CommentedConfig config) {
            Object raw = config == null ? null : config.get(key);
            T parsed = raw == null ? null : convert(raw);
            value = parsed != null ? parsed : defaultValue;
        }

        /** The file's value, or null when it is not valid. */
        abstract T convert(Object raw);
    }

    /** A number read from the file, valid only inside its range. */
    abstract static class RangedValue<T> extends ConfigValue<T> {
        private final Predicate<Object> valid;
        private final Function<Number, T> cast;

        RangedValue(String key, T defaultValue, Predicate<Object> valid, Function<Number, T> cast) {
            super(key, defaultValue);
            this.valid = valid;
            this.cast = cast;
        }

        @Override T convert(Object raw) { return valid.test(raw) ? cast.apply((Number) raw) : null; }
    }

    public static class IntValue extends RangedValue<Integer> {
        IntValue(String key, int defaultValue, Predicate<Object> valid) {
            super(key, defaultValue, valid, Number::intValue);
        }
    }

    public static class DoubleValue extends RangedValue<Double> {
        DoubleValue(String key, double defaultValue, Predicate<Object> valid) {
            super(key, defaultValue, valid, Number::doubleValue);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, boolean defaultValue) {
            super(key, defaultValue);
        }

        @Override Boolean convert(Object raw) { return raw instanceof Boolean b ? b : null; }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String key, E defaultValue) {
            super(key, defaultValue);
        }

        @Override
        E convert(Object raw) {
            for (E e : getDefault().getDeclaringClass().getEnumConstants()) if (e.name().equalsIgnoreCase(String.valueOf(raw))) return e;
            return null;
        }
    }
}
