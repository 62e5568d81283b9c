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

import androidx.core.view.ViewPropertyAnimatorListener;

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

public abstract class ViewDragCallback implements ViewPropertyAnimatorListener {
    /**
     * Reads a font's table directory from a duplicate, so the caller's buffer position and byte
     * order stay untouched. More than 100 tables, or no matching table or entry, raises
     * IOException.
     */
    public static androidx.emoji2.text.flatbuffer.b_2 parseEmojiMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        androidx.emoji2.text.q_2 reader = new androidx.emoji2.text.q_2(duplicate);
        reader.g(4);
        int f = reader.f();
        if (f > 100) {
            throw new IOException("Cannot read metadata.");
        }
        reader.g(6);
        long j = -1;
        int i = 0;
        while (true) {
            if (i >= f) {
                break;
            }
            int i2 = ((ByteBuffer) reader.a).getInt();
            reader.g(4);
            long e = reader.e();
            reader.g(4);
            // Only the first table with this tag is used, and its offset becomes the base for the
            // entry offsets.
            if (1835365473 == i2) {
                j = e;
                break;
            }
            i++;
        }
        if (j != -1) {
            reader.g((int) (j - reader.d()));
            reader.g(12);
            long e2 = reader.e();
            for (int i3 = 0; ((long) i3) < e2; i3++) {
                int i4 = ((ByteBuffer) reader.a).getInt();
                long e3 = reader.e();
                reader.e();
                if (1164798569 == i4 || 1701669481 == i4) {
                    ((Buffer) duplicate).position((int) (e3 + j));
                    androidx.emoji2.text.flatbuffer.b_2 table = new androidx.emoji2.text.flatbuffer.b_2();
                    // FlatBuffers data is little-endian. The root table lies at the stored offset
                    // past this position, and its vtable lies at the table position minus the int
                    // stored there.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN);
                    int i5 = duplicate.getInt(duplicate.position());
                    int position = duplicate.position() + i5;
                    table.b = duplicate;
                    table.a = position;
                    int i6 = position - duplicate.getInt(position);
                    table.c = i6;
                    table.d = table.b.getShort(i6);
                    return table;
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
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
        // Posted to the main looper, so the listener runs later on the main thread, never inside
        // this call.
        new Handler(Looper.getMainLooper()).post(new t.m_2(i, 0, this));
    }

    public void dispatchTypefaceChanged(Typeface typeface) {
        // Delivery happens on the main thread after this call returns.
        new Handler(Looper.getMainLooper()).post(new androidx.activity.s_2(this, 2, typeface));
    }

    public void onViewCaptured(View view, int i) {
    }

    public int getEdgeSize() {
        return 0;
    }

    public void onEdgeDragged(int i, int i2) {
    }

    /**
     * Pool size is the processor count minus one, capped at 4 and raised to at least 2: 8 cores
     * give 4, and 3 cores or 1 core give 2.
     */
    public static final ExecutorService createThreadPool(boolean z) {
        androidx.work.b_2 threadFactory = new androidx.work.b_2(z);
        int availableProcessors = Runtime.getRuntime().availableProcessors() - 1;
        int min = Math.min(availableProcessors, 4);
        int i = min;
        if (min < 2) {
            i = 2;
        }
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(i, threadFactory);
        z4.j_2.k(newFixedThreadPool, "newFixedThreadPool(\n    …)),\n        factory\n    )");
        return newFixedThreadPool;
    }

    /**
     * Writes i placeholders joined by commas, e.g. 3 gives "?,?,?"; zero or a negative count
     * writes nothing.
     */
    public static final void appendPlaceholders(int i, StringBuilder sb) {
        int i2 = 0;
        while (i2 < i) {
            sb.append("?");
            if (i2 < i - 1) {
                sb.append(",");
            }
            i2++;
        }
    }

    /**
     * A non-positive count matches trivially. Offsets aren't checked, so a range past either array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean regionMatches(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        z4.j_2.l(a, "a");
        z4.j_2.l(b, "b");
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
        // The OR catches a negative offset or count in one test, and j - j2 < j3 avoids the
        // overflow that j2 + j3 could cause; e.g. size 10, offset 8, count 3 throws.
        if ((j2 | j3) < 0 || j2 > j || j - j2 < j3) {
            throw new ArrayIndexOutOfBoundsException("size=" + j + " offset=" + j2 + " byteCount=" + j3);
        }
    }

    public abstract int clampViewPositionHorizontal(View view, int i);

    public abstract int clampViewPositionVertical(View view, int i);

    public abstract void onEdgeTouched(int i);

    public abstract void onFutureTransition(androidx.work.impl.utils.futures.g_2 current, androidx.work.impl.utils.futures.g_2 next);

    public abstract void onTransitionComplete(l.f_2 current, l.f_2 next);

    public abstract void onFutureDone(androidx.work.impl.utils.futures.g_2 waiter, Thread thread);

    public abstract void onTaskDone(l.f_2 waiter, Thread thread);

    public abstract void onRelease();

    public abstract void onReset();

    public void onStateIdle() {
    }

    public abstract boolean onSetFuture(androidx.work.impl.utils.futures.h_2 future, androidx.work.impl.utils.futures.c_2 expect, androidx.work.impl.utils.futures.c_2 update);

    public abstract boolean onSwapFutures(l.g_2 future, l.d_2 expect, l.d_2 update);

    public abstract boolean onCasValue(androidx.work.impl.utils.futures.h_2 future, Object expect, Object update);

    public abstract boolean onCasFuture(l.g_2 future, Object expect, Object update);

    public abstract boolean onCasWaiter(androidx.work.impl.utils.futures.h_2 future, androidx.work.impl.utils.futures.g_2 expect, androidx.work.impl.utils.futures.g_2 update);

    public abstract boolean onCasListener(l.g_2 future, l.f_2 expect, l.f_2 update);

    public abstract void onTypefaceLoaded(Typeface typeface);

    /**
     * Picks the first provider for the emoji font action whose app has ApplicationInfo.FLAG_SYSTEM
     * set. Returns null when no such provider exists or its package lookup fails.
     */
    public static androidx.emoji2.text.v_2 createEmojiConfig(Context context) {
        androidx.emoji2.text.v_2 config;
        Signature[] signatures;
        w3.d_2 helper;
        if (Build.VERSION.SDK_INT >= 28) {
            helper = new androidx.emoji2.text.d_2();
        } else {
            helper = new androidx.emoji2.text.c_2();
        }
        PackageManager packageManager = context.getPackageManager();
        r5.z_2.j(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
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
        androidx.appcompat.widget.u_2 fontRequest = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                signatures = helper.w(packageManager, packageName);
                ArrayList arrayList = new ArrayList();
                // All signatures of the provider package go into a single certificate set.
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }
                fontRequest = new androidx.appcompat.widget.u_2(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(arrayList));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (fontRequest != null) {
            return new androidx.emoji2.text.v_2(new androidx.emoji2.text.u_2(context, fontRequest));
        }
        return config;
    }

    public static Set loadConsistencySet() {
        Set set;
        try {
            // Reflection is used because this class exists only on newer platforms; any failure
            // gives an empty set.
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
}
