// Stand-in for the Flutter embedding's io.flutter.view.TextureRegistry: textures native code draws
// for the Dart side. Nothing is drawn here; entries are only numbered.
package io.flutter.view;

public class TextureRegistry {

    public static class SurfaceTextureEntry {

        private final long id;

        SurfaceTextureEntry(long id) {
            this.id = id;
        }

        public long id() {
            return id;
        }
    }

    private long nextId;

    public SurfaceTextureEntry createSurfaceTexture() {
        return new SurfaceTextureEntry(nextId++);
    }
}
