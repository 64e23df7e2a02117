// Stand-in for the Flutter embedding's FlutterRenderer (io.flutter.embedding.engine.renderer), which is not
// served. Nothing is drawn here; the flag says whether a first frame has been shown.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {

    private boolean isDisplayingFlutterUi;

    public boolean isDisplayingFlutterUi() {
        return isDisplayingFlutterUi;
    }

    public void onFirstFrame() {
        isDisplayingFlutterUi = true;
    }
}
