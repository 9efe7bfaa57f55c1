/*
 * Keeps the camera icon content wrapped once as a ComposableLambda in a static field, created when
 * the class loads.
 */
package app.scan;

import composable.ComposableLambda;

public abstract class ScanComposables {
    public static final ComposableLambda cameraIconContent;

    static {
        CameraIconContent cameraIconContent2 = CameraIconContent.INSTANCE;
        cameraIconContent = new ComposableLambda(cameraIconContent2, false, -783183406);
    }
}
