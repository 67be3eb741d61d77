// Stand-in for NeoForge's MultiPartBlockStateBuilder: a multipart blockstate, each part a model applied when its conditions hold.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.world.level.block.state.properties.Property;

public class MultiPartBlockStateBuilder {
    private final JsonArray parts = new JsonArray();

    public ConfiguredModel.Builder<PartBuilder> part() { return new ConfiguredModel.Builder<>(PartBuilder::new); }

    // The blockstate file: {"multipart": [{"apply": model, "when": {property: "value|value"}}]}.
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("multipart", parts);
        return json;
    }

    public class PartBuilder {
        private final JsonObject part = new JsonObject();
        private final JsonObject when = new JsonObject();

        PartBuilder(ConfiguredModel model) {
            part.add("apply", model.toJson());
            part.add("when", when);
        }

        /**
         * Values and repeats go unchecked: a second call for one property replaces the first,
         * whereas NeoForge's builder rejects repeating a property.
         */
        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> property, T... values) {
            when.addProperty(property.getName(), Arrays.stream(values).map(property::getName).collect(Collectors.joining("|")));
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            parts.add(part);
            return MultiPartBlockStateBuilder.this;
        }
    }
}
