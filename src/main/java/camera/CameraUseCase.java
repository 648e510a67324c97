package camera;

/** The use case that configs are built for: the only target class a config accepts. */
public class CameraUseCase {
}
