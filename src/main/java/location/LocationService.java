/*
 * Marker type for location sources; it adds nothing to LocationSource.
 */
package location;

public interface LocationService extends LocationSource {
}
