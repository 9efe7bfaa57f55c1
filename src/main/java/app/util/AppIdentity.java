/*
 * Two static helpers. One derives a 24-character prefix from the running app's package name. The
 * other assembles a RecognizerClient for a RecognizerOptions by taking the factory from the
 * RecognitionContext registry, reusing the factory's cached task and choosing an executor.
 */
package app.util;

import app.util2.TransportContext;
import app.util2.TransportContexts;
import base.AppContextHolder;
import options.RecognizerOptions;
import recognition.ExecutorSelector;
import recognition.RecognitionContext;
import recognizer.RecognizerClient;
import recognizer.RecognizerFactory;
import recognizer.RecognizerTask;

import java.util.concurrent.Executor;

public abstract class AppIdentity {
    public static String getAppKeyPrefix() {
        String packageName;
        try {
            packageName = AppContextHolder.context.getApplicationContext().getPackageName();
        } catch (Throwable error) {
            NavigatorUtils.formatStackTrace(error);
            packageName = "";
        }
        // Padding with 28 zeros before cutting to 24 keeps substring in range for any name length;
        // a 5-character name gains 19 zeros, and a 30-character name loses its last 6 characters.
        return (packageName + "0000000000000000000000000000").substring(0, 24);
    }

    public static RecognizerClient createClient(RecognizerOptions options) {
        RecognizerFactory factory = (RecognizerFactory) RecognitionContext.getInstance().get(RecognizerFactory.class);
        RecognizerTask task = (RecognizerTask) factory.taskCache.get(options);
        Executor executor = options.getExecutor();
        ExecutorSelector executorSelector = factory.executorSelector;
        // An executor set on the options wins; only when it is null is the factory's default
        // executor supplier asked for one.
        if (executor == null) {
            executor = (Executor) executorSelector.defaultExecutor.get();
        }
        TransportContext transportContext = TransportContexts.fromOrigin(options.getLoggingLibraryName());
        return new RecognizerClient(task, executor, transportContext, options);
    }
}
