// Stand-in for Minecraft's EntityRendererProvider (intermediary class_5617), with its Context
// (class_5618): makes an entity renderer from what renderers share.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        final class_898 dispatcher;
        private final class_5599 models;
        private final class_1092 modelManager;

        class_5618(class_898 dispatcher, class_5599 models, class_1092 modelManager) {
            this.dispatcher = dispatcher;
            this.models = models;
            this.modelManager = modelManager;
        }

        public class_630 method_32167(class_5601 layer) {
            return models.bakeLayer(layer);
        }

        public class_1092 method_48481() {
            return modelManager;
        }
    }
}
