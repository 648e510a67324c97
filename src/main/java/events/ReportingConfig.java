package events;

// The reporting settings handed to MultiRoleHolder(Context, ReportingConfig); it defines none yet.
public final class ReportingConfig {
}
