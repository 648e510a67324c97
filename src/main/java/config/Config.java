package config;

/** A component's configuration. */
public interface Config {
}
