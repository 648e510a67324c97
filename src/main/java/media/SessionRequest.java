package media;

/** A media request; its properties hold the DRM config, null for clear media. */
public final class SessionRequest {
    public final Properties properties;

    public SessionRequest(SessionConfig sessionConfig) {
        this.properties = new Properties(sessionConfig);
    }

    public static final class Properties {
        public final SessionConfig sessionConfig;

        public Properties(SessionConfig sessionConfig) {
            this.sessionConfig = sessionConfig;
        }
    }
}
