/*
 * Subclass of UploadService whose intent builder targets itself, so a service started through
 * intent(context) gets the background overrides below.
 */
package com.melberex.rescue.fastdfsclient;

import android.content.Context;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Subclass that runs the three uploadFile methods on BackgroundExecutor, so callers on the UI
 * thread return at once.
 */
public final class UploadService_ extends UploadService {

    /**
     * Builds an intent naming UploadService_ rather than UploadService, so starting it runs this
     * subclass.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void uploadFile(final String path, final UploadListener listener) {
        // The task is queued with zero delay; this method returns before the upload starts, and
        // any exception from it surfaces on the executor's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // UploadService_.super calls the parent's method; calling uploadFile on this would
                // re-enter the override and schedule again without end.
                UploadService_.super.uploadFile(path, listener);
            }
        });
    }

    @Override
    public void uploadFile(final String path) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                UploadService_.super.uploadFile(path);
            }
        });
    }

    @Override
    public void uploadFile(final File file, final UploadListener listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                UploadService_.super.uploadFile(file, listener);
            }
        });
    }

    /**
     * Adds nothing to ServiceIntentBuilder beyond fixing UploadService_ as the target class.
     */
    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UploadService_.class);
        }
    }
}
