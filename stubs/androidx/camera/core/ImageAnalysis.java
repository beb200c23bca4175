// Stand-in for CameraX's ImageAnalysis: the use case through which the bound camera (StandInCamera)
// hands its frames to an analyzer, on the analyzer's executor. Frames keep the size of what the
// camera sees and come one at a time, the next once the analyzer closed the last (the latest-frame
// strategy): the builder's resolution, aspect ratio and strategy change nothing.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    Executor mExecutor;
    Analyzer mAnalyzer;

    private ImageAnalysis() {
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        mExecutor = executor;
        mAnalyzer = analyzer;
    }

    /** Hands a frame to the analyzer on its executor; false when no analyzer is set. */
    synchronized boolean analyze(ImageProxy frame) {
        if (mAnalyzer == null) {
            return false;
        }
        Analyzer analyzer = mAnalyzer;
        mExecutor.execute(() -> analyzer.analyze(frame));
        return true;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
