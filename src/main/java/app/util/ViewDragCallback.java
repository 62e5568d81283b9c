/*
 * Abstract base that gathers unrelated roles: no-op view animation callbacks, drag-handling hooks
 * that have defaults or are left abstract, compare-and-set hooks over androidx futures, and static
 * helpers. The helpers locate an emoji metadata table inside a memory-mapped font file and build
 * an emoji font config from an installed provider. Other helpers read the platform emoji
 * consistency set by reflection, size a worker pool, and check or compare byte ranges. The two
 * dispatch methods are the only members that call subclass hooks, and they post onDragStateChanged
 * and onTypefaceLoaded to the main looper, so those hooks run on the main thread.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.work.impl.utils.futures.AbstractFuture;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewDragCallback implements ViewPropertyAnimatorListener {
    public static MetadataList parseEmojiMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // duplicate() shares the bytes but has its own position, so the caller's buffer does not
        // move; order() returns the same buffer, so reader and duplicate are one object, read
        // big-endian.
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        ByteBuffer reader = duplicate.order(ByteOrder.BIG_ENDIAN);
        skip(reader, 4);
        // The record count is read as an unsigned 16-bit value; more than 100 is rejected as
        // malformed.
        int f = reader.getShort() & 0xFFFF;
        if (f > 100) {
            throw new IOException("Cannot read metadata.");
        }
        skip(reader, 6);
        long j = -1;
        int i = 0;
        while (true) {
            if (i >= f) {
                break;
            }
            // Each directory record is 16 bytes: tag, 4 skipped bytes, unsigned offset, 4 skipped
            // bytes. The loop stops at the first tag equal to the constant and keeps that record's
            // offset in j; -1 means no match.
            int i2 = reader.getInt();
            skip(reader, 4);
            long e = reader.getInt() & 0xFFFFFFFFL;
            skip(reader, 4);
            if (1835365473 == i2) {
                j = e;
                break;
            }
            i++;
        }
        if (j != -1) {
            // Skipping j minus the current position turns the absolute offset into a seek, even
            // backwards.
            skip(reader, (int) (j - reader.position()));
            skip(reader, 12);
            // After a 12-byte header comes an unsigned count of 12-byte entries: tag, offset
            // relative to j, and a length that is ignored.
            long e2 = reader.getInt() & 0xFFFFFFFFL;
            for (int i3 = 0; ((long) i3) < e2; i3++) {
                int i4 = reader.getInt();
                long e3 = reader.getInt() & 0xFFFFFFFFL;
                reader.getInt();
                if (1164798569 == i4 || 1701669481 == i4) {
                    ((Buffer) duplicate).position((int) (e3 + j));
                    MetadataList table = new MetadataList();
                    duplicate.order(ByteOrder.LITTLE_ENDIAN);
                    // The data there is little-endian; its first int is the distance to the root
                    // table, so a value of 12 at 1040 puts the MetadataList root at 1052.
                    int i5 = duplicate.getInt(duplicate.position());
                    int position = duplicate.position() + i5;
                    table.__init(position, duplicate);
                    return table;
                }
            }
        }
        // Thrown when no directory record or no entry matches.
        throw new IOException("Cannot read metadata.");
    }

    /** Moves the reader's position on by count bytes. */
    private static void skip(ByteBuffer reader, int count) {
        ((Buffer) reader).position(reader.position() + count);
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }

    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public void onCaptureReset() {
    }

    public abstract void onDragStateChanged(int i);

    public abstract void onViewMoved(View view, int i, int i2);

    public abstract void onViewReleased(View view, float f, float f2);

    public boolean shouldDeferCapture() {
        return false;
    }

    public abstract boolean tryCaptureView(View view, int i);

    public void dispatchStateChanged(int i) {
        // A new main-looper Handler is made per call; the hook runs later on the main thread,
        // never synchronously inside this method.
        new Handler(Looper.getMainLooper()).post(() -> onDragStateChanged(i));
    }

    public void dispatchTypefaceChanged(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(() -> onTypefaceLoaded(typeface));
    }

    public void onViewCaptured(View view, int i) {
    }

    public int getEdgeSize() {
        return 0;
    }

    public void onEdgeDragged(int i, int i2) {
    }

    public static final ExecutorService createThreadPool(boolean z) {
        ThreadFactory threadFactory = new WorkThreadFactory(z);
        // Pool size is processors minus one, capped at 4 and floored at 2: 8 cores give 4, 4 cores
        // give 3, and 2 cores give 2.
        int availableProcessors = Runtime.getRuntime().availableProcessors() - 1;
        int min = Math.min(availableProcessors, 4);
        int i = min;
        if (min < 2) {
            i = 2;
        }
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(i, threadFactory);
        Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "newFixedThreadPool(\n    …)),\n        factory\n    )");
        return newFixedThreadPool;
    }

    public static final void appendPlaceholders(int i, StringBuilder sb) {
        // Writes count comma-separated question marks, e.g. 3 gives "?,?,?"; a zero or negative
        // count appends nothing.
        int i2 = 0;
        while (i2 < i) {
            sb.append("?");
            if (i2 < i - 1) {
                sb.append(",");
            }
            i2++;
        }
    }

    public static final boolean regionMatches(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // A non-positive count matches trivially. Otherwise bytes are compared pairwise from each
        // offset with no range check, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        if (byteCount <= 0) {
            return true;
        }
        int i4 = 0;
        while (true) {
            int i5 = i4 + 1;
            if (a[i4 + aOffset] != b[i4 + bOffset]) {
                return false;
            }
            if (i5 >= byteCount) {
                return true;
            }
            i4 = i5;
        }
    }

    public static final void checkBounds(long j, long j2, long j3) {
        // OR-ing offset and byteCount is negative when either one is. Comparing size minus offset
        // with byteCount avoids the overflow of offset plus byteCount; e.g. size 10, offset 8,
        // count 3 fails because 2 < 3.
        if ((j2 | j3) < 0 || j2 > j || j - j2 < j3) {
            throw new ArrayIndexOutOfBoundsException("size=" + j + " offset=" + j2 + " byteCount=" + j3);
        }
    }

    public abstract int clampViewPositionHorizontal(View view, int i);

    public abstract int clampViewPositionVertical(View view, int i);

    public abstract void onEdgeTouched(int i);

    public abstract void onFutureTransition(Object current, Object next);

    public abstract void onTransitionComplete(Object current, Object next);

    public abstract void onFutureDone(Object waiter, Thread thread);

    public abstract void onTaskDone(Object waiter, Thread thread);

    public abstract void onRelease();

    public abstract void onReset();

    public void onStateIdle() {
    }

    public abstract boolean onSetFuture(AbstractFuture future, Object expect, Object update);

    public abstract boolean onSwapFutures(AbstractResolvableFuture future, Object expect, Object update);

    public abstract boolean onCasValue(AbstractFuture future, Object expect, Object update);

    public abstract boolean onCasFuture(AbstractResolvableFuture future, Object expect, Object update);

    public abstract boolean onCasWaiter(AbstractFuture future, Object expect, Object update);

    public abstract boolean onCasListener(AbstractResolvableFuture future, Object expect, Object update);

    public abstract void onTypefaceLoaded(Typeface typeface);

    public static FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
        FontRequestEmojiCompatConfig config;
        Signature[] signatures;
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper helper;
        // Signature lookup differs by API level, so Android P and later use the API28 helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            helper = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28();
        } else {
            helper = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19();
        }
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Takes the first provider answering the intent whose application flags have bit 0 set;
        // providers without ProviderInfo or ApplicationInfo are skipped.
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(intent, 0).iterator();
        ProviderInfo providerInfo = null;
        while (true) {
            config = null;
            if (it.hasNext()) {
                ProviderInfo providerInfo2 = it.next().providerInfo;
                if (providerInfo2 != null) {
                    ApplicationInfo applicationInfo = providerInfo2.applicationInfo;
                    if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                        providerInfo = providerInfo2;
                        break;
                    }
                }
            } else {
                break;
            }
        }
        FontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // All signing certificates of the provider's package go in as one certificate set,
                // since singletonList wraps the whole list.
                signatures = helper.getSigningSignatures(packageManager, packageName);
                ArrayList arrayList = new ArrayList();
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }
                fontRequest = new FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(arrayList));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        // Returns null when no provider qualifies or its package cannot be found.
        if (fontRequest != null) {
            return new FontRequestEmojiCompatConfig(context, fontRequest);
        }
        return config;
    }

    public static Set loadConsistencySet() {
        Set set;
        try {
            // Any failure of the reflective call, such as a missing class or method, yields an
            // empty set.
            Object invoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]).invoke((Object) null, new Object[0]);
            if (invoke == null) {
                return Collections.emptySet();
            }
            set = (Set) invoke;
            Iterator it = set.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!(it.next() instanceof int[])) {
                    set = Collections.emptySet();
                    break;
                }
            }
            return set;
        } catch (Throwable th) {
            return Collections.emptySet();
        }
    }

    /**
     * Names WorkManager's default pool threads: "WM.task-N" for the task executor, else
     * "androidx.work-N".
     */
    static final class WorkThreadFactory implements ThreadFactory {
        /**
         * Numbering is per factory and starts at 1; the atomic increment keeps names unique across
         * concurrent newThread calls.
         */
        private final AtomicInteger threadCount = new AtomicInteger(0);
        private final boolean isTaskExecutor;

        WorkThreadFactory(boolean isTaskExecutor) {
            this.isTaskExecutor = isTaskExecutor;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            String prefix = isTaskExecutor ? "WM.task-" : "androidx.work-";
            return new Thread(runnable, prefix + threadCount.incrementAndGet());
        }
    }
}
