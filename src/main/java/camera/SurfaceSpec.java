package camera;

/** What a surface is requested for; a SurfaceRequestInfo is one. */
public interface SurfaceSpec {
}
