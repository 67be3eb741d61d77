// Stand-in for NeoForge's ConfiguredModel: a model file with its x/y rotation, as a blockstate applies it.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.function.Function;

public final class ConfiguredModel {
    private final JsonObject json = new JsonObject();

    ConfiguredModel(ModelFile model, int rotationX, int rotationY) {
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) json.addProperty("x", rotationX);
        if (rotationY != 0) json.addProperty("y", rotationY);
    }

    JsonObject toJson() { return json; }

    // Builds one ConfiguredModel and hands it to the owner, which returns [T].
    public static final class Builder<T> {
        private final Function<ConfiguredModel, T> owner;
        private ModelFile model;
        private int rotationX;
        private int rotationY;

        Builder(Function<ConfiguredModel, T> owner) {
            this.owner = owner;
        }

        public Builder<T> modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int rotationX) {
            this.rotationX = rotationX;
            return this;
        }

        public Builder<T> rotationY(int rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public T addModel() { return owner.apply(new ConfiguredModel(model, rotationX, rotationY)); }
    }
}
