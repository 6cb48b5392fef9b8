package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher 2.x (not served): a pending request after the rationale.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
