/*
 * Holds the texture id, width and height, torch availability and camera count in one immutable
 * object, every field fixed at construction.
 */
package scanner;

/** What a started scanner reports to Dart. */
public final class StartResult {
    public final long textureId;
    public final double width;
    public final double height;
    public final boolean torchable;
    public final int numberOfCameras;

    public StartResult(long textureId, double width, double height, boolean torchable, int numberOfCameras) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.torchable = torchable;
        this.numberOfCameras = numberOfCameras;
    }
}
