// Stand-in for Forge's ForgeConfigSpec (not Forge itself): typed values in a TOML file, read with night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Values built by the Builder join their spec, and get reads the parsed file once load has run,
 * falling back to each value's default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedConfig config;

    /** Reads the file, after writing it with the defaults and their comments where it is missing. */
    public void load(Path file) throws IOException {
        // Unlike Forge, which also fills in missing entries of an existing file and writes
        // defaults over invalid ones, this stub writes the file only when it is absent and leaves
        // an existing file as it is; get then gives the default for a missing or invalid entry.
        if (!Files.exists(file)) {
            CommentedConfig defaults = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> value : values) {
                defaults.set(value.path, value.defaultValue);
                defaults.setComment(value.path, value.comment);
            }
            Files.createDirectories(file.toAbsolutePath().getParent());
            TomlFormat.instance().createWriter().write(defaults, file, WritingMode.REPLACE);
        }
        config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(this, name, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, name, defaultValue, min, max);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, name, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null);
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        /** The file's value, or null where it is missing or not valid. */
        private final Function<Object, T> read;

        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> read) {
            this.spec = builder.spec;
            this.path = new ArrayList<>(builder.path);
            this.path.add(name);
            this.comment = builder.comment;
            this.defaultValue = defaultValue;
            this.read = read;
            builder.comment = null;
            spec.values.add(this);
        }

        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            T value = read.apply(spec.config.get(path));
            return value != null ? value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, raw -> raw instanceof Boolean value ? value : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue, raw -> raw instanceof Integer value && value >= min && value <= max ? value : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            super(builder, name, defaultValue,
                    raw -> raw instanceof Number value && value.doubleValue() >= min && value.doubleValue() <= max ? value.doubleValue() : null);
        }
    }
}
