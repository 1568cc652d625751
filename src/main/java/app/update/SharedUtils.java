/*
 * Static helpers for an update package: colour blending and lightness, bounded parsing of JVM
 * system properties, set builders, coroutine Job and Result handling, okio byte checks, and
 * Android permission, theme and unit lookups. Every property getter goes through
 * readSystemProperty and then readLongProperty, so they share one parse, range check and error
 * format. The coroutine helpers look up the Job in a CoroutineContext and either require it,
 * cancel it or add a new one. The only shared state is the static instances, the component field
 * and the read-only hex table. The instances also serve as callbacks: a successful feature-manager
 * completion switches FeatureToggles on, and the flag supplier returns a value from the
 * measurement library.
 */
package app.update;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.facebook.internal.FeatureManager;
import com.google.android.gms.internal.measurement.zzoj;
import com.google.android.gms.measurement.internal.FlagValueSupplier;
import com.google.android.gms.measurement.internal.zzef;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.android.play.core.assetpacks.DomainModelMapper;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.collections.EmptySet;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.random.Random;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

import okio.ByteString;

import app.support.NullChecks;
import androidx.core.graphics.ColorUtils;
import features.FeatureToggles;
import kotlin.jvm.functions.Function1;
import androidx.core.app.AppOpsManagerCompat;
import kotlin.ranges.IntRange;
import kotlin.text.CharsKt;
import io.reactivex.Observable;
import com.google.android.material.resources.MaterialAttributes;
import com.jakewharton.rxbinding3.view.RxView;

/**
 * Only the two interface methods are instance members; everything else is static, so the two
 * instances below differ only by identity.
 */
public class SharedUtils implements FlagValueSupplier, FeatureManager.Callback {
    public static final SharedUtils sharedInstance = new SharedUtils();
    public static final SharedUtils defaultInstance = new SharedUtils();
    // The in-app update manager of the process: the served library's AppUpdateManagerFactory
    // builds and keeps the update component itself (this package's copies of its internals,
    // UpdateComponent and UpdateManagerFactory, stay out).
    public static com.google.android.play.core.appupdate.AppUpdateManager component;

    /**
     * Lookup table for toHexString: index 0 to 15 gives the lowercase hex digit for one nibble.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Scales color's own alpha by t, rounding, then draws the result over backgroundColor; t
     * should stay within 0..1, because setAlphaComponent rejects an alpha above 255. Example:
     * color alpha 200 and t 0.5 give alpha 100 composited on the background.
     */
    public static int withAlpha(int backgroundColor, int color, float t) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * t)), backgroundColor);
    }

    /**
     * Picks from the inclusive range by mapping it onto Random.nextInt's half-open [from, until)
     * form.
     */
    public static final int randomInRange(Random random, IntRange range) {
        // An empty range (first greater than last) has no value to return, so it fails at once.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + range);
        }

        int last = range.getLast();
        int rnd;
        // Common case, where last + 1 cannot overflow: 1..6 becomes nextInt(1, 7).
        if (last < Integer.MAX_VALUE) {
            rnd = random.nextInt(range.getFirst(), last + 1);
        } else if (range.getFirst() > Integer.MIN_VALUE) {
            // the upper bound cannot be made exclusive, so shift the range down by one
            rnd = random.nextInt(range.getFirst() - 1, last) + 1;
        } else {
            // The range spans every int, so unbounded nextInt already covers it.
            rnd = random.nextInt();
        }

        return rnd;
    }

    /**
     * Chooses the set by argument count: the shared empty set, an immutable singleton, or an
     * insertion-ordered LinkedHashSet sized by mapCapacity, in which duplicates collapse and
     * first-occurrence order is kept. Only the last kind is mutable.
     */
    public static final Set setOf(Object... elements) {
        Set set;
        switch (elements.length > 0 ? elements.length : 0) {
            case 0:
                set = EmptySet.INSTANCE;
                break;
            case 1:
                set = singleSet(elements[0]);
                break;
            default:
                set = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(elements.length));
                kotlin.collections.ArraysKt.toCollection(elements, set);
        }

        return set;
    }

    /**
     * Reads a system property as a signed decimal long and keeps default_value when it is unset or
     * unreadable; a value that does not parse, or that falls outside min_value..max_value, throws
     * IllegalStateException. The range is checked only for a value actually read, so the default
     * comes back unchecked.
     */
    public static final long readLongProperty(
        String name, long default_value, long min_value, long max_value) {
        String value = readSystemProperty(name);
        long value_int = default_value;
        if (value != null) {
            // Validates the radix that the digit loop below uses; 10 always passes.
            CharsKt.checkRadix(10);
            int length = value.length();
            Long v;
            parsed: {
                invalid: {
                    // An empty string skips to the invalid path.
                    if (length != 0) {
                        char firstChar = value.charAt(0);
                        long limit = -9223372036854775807L;
                        boolean negative;
                        int start;
                        // A first character below '0' can only be a sign. A sign on its own is not
                        // a number, and any other symbol is rejected.
                        if (NullChecks.compare(firstChar, 48) < 0) {
                            if (length == 1) {
                                break invalid;
                            }

                            if (firstChar == '-') {
                                negative = true;
                                // A negative number may reach Long.MIN_VALUE, one step past the
                                // positive limit of -Long.MAX_VALUE.
                                limit = Long.MIN_VALUE;
                            } else if (firstChar == '+') {
                                negative = false;
                            } else {
                                break invalid;
                            }
                            start = 1;
                        } else {
                            negative = false;
                            start = 0;
                        }

                        // digits are accumulated negatively so that Long.MIN_VALUE can be represented
                        long result = 0L;
                        // The starting value acts as a marker: the first time result drops below
                        // it, multmin is replaced by limit / 10 and compared again.
                        long multmin = -256204778801521550L;

                        while (true) {
                            if (start >= length) {
                                // result is zero or negative, so it is negated for positive input.
                                // Example: "42" accumulates 0, -4, -42 and returns 42.
                                v = negative ? result : -result;
                                break parsed;
                            }

                            int digit = Character.digit((int)value.charAt(start), 10);
                            // Any non-digit after the sign makes the whole value invalid.
                            if (digit < 0) {
                                break;
                            }

                            // If result is already below limit / 10, multiplying by 10 would pass
                            // the limit.
                            if (result < multmin) {
                                if (multmin != -256204778801521550L) {
                                    break;
                                }

                                multmin = limit / 10;
                                if (result < multmin) {
                                    break;
                                }
                            }

                            long multiplied = result * 10;
                            long digit_long = (long)digit;
                            // Tests result*10 - digit >= limit without computing a subtraction
                            // that could overflow.
                            if (multiplied < limit + digit_long) {
                                break;
                            }

                            result = multiplied - digit_long;
                            ++start;
                        }
                    }
                }
                // Every invalid-input break lands here; null marks a parse failure for the check
                // below.
                v = null;
            }

            if (v == null) {
                throw new IllegalStateException((
                    "System property '" + name + "' has unrecognized value '" + value + '\'').
                    toString());
            }

            value_int = v;
            if (min_value > value_int || value_int > max_value) {
                throw new IllegalStateException((
                    "System property '" + name + "' should be in range " + min_value + ".." +
                    max_value + ", but is '" + value_int + '\'').toString());
            }
        }

        return value_int;
    }

    /**
     * Returns null both when the property is unset and when a security manager denies access, so
     * callers treat a denial as absent.
     */
    public static final String readSystemProperty(String propertyName) {
        try {
            return System.getProperty(propertyName);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Always returns a new mutable LinkedHashSet in argument order with duplicates dropped, even
     * for zero or one element, unlike setOf.
     */
    public static final Set linkedSetOf(Object... elements) {
        NullChecks.requireNotNullParam(elements, "elements");
        LinkedHashSet set = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(elements.length));
        kotlin.collections.ArraysKt.toCollection(elements, set);
        return set;
    }

    public static final int sizeOrDefault(ByteString $this$sizeOrDefault, int defaultValue) {
        NullChecks.requireNotNullParam($this$sizeOrDefault, "<this>");
        // -1234567890 marks "no explicit value", and then the ByteString's size is used; any other
        // value is returned as given.
        return defaultValue == -1234567890 ? $this$sizeOrDefault.size() : defaultValue;
    }

    /**
     * Immutable one-element set; setOf uses it for a single argument.
     */
    public static final Set singleSet(Object element) {
        Set set = Collections.singleton(element);
        NullChecks.requireNotNullNamed(set, "singleton(element)");
        return set;
    }

    /**
     * High nibble first, then low nibble. The & 15 masks off sign extension, so byte -1 gives "ff"
     * and 10 gives "0a".
     */
    public static final String toHexString(byte $this$toHexString) {
        char[] chars = new char[2];
        chars[0] = HEX_DIGITS[$this$toHexString >> 4 & 15];
        chars[1] = HEX_DIGITS[$this$toHexString & 15];
        return new String(chars);
    }

    /**
     * Parses as a long with the int bounds, so the range check runs before narrowing and the cast
     * keeps the value exactly.
     */
    public static final int readIntProperty(
        String name, int default_value, int min_value, int max_value) {
        long result = readLongProperty(name, default_value, min_value, max_value);
        return (int)result;
    }

    /**
     * An unset or unreadable property counts as true; any set value other than a case-insensitive
     * "true" is false.
     */
    public static final boolean getBooleanProperty(String name) {
        String v = readSystemProperty(name);
        return v == null ? true : Boolean.parseBoolean(v);
    }

    /**
     * options is a bit mask that overrides the passed bounds: bit 4 forces the minimum to 1 and
     * bit 8 lifts the maximum to Integer.MAX_VALUE. Example: options 12 accepts
     * 1..Integer.MAX_VALUE.
     */
    public static int getIntProperty(String name, int default_value, int min_value, int max_value, int options) {
        if ((options & 4) != 0) {
            min_value = 1;
        }

        if ((options & 8) != 0) {
            max_value = Integer.MAX_VALUE;
        }

        return readIntProperty(name, default_value, min_value, max_value);
    }

    /**
     * Accepts only positive values; zero or a negative value throws.
     */
    public static long getLongProperty(String name, long default_value) {
        return readLongProperty(name, default_value, 1L, Long.MAX_VALUE);
    }

    /**
     * Stores under the fixed key "value": a Double or Long keeps its type, and anything else,
     * Integer included, is stored as its toString text. A null o throws NullPointerException.
     */
    public static void putBundleValue(Bundle bundle, Object o) {
        if (o instanceof Double) {
            bundle.putDouble("value", ((Double) o).doubleValue());
        } else if (o instanceof Long) {
            bundle.putLong("value", ((Long) o).longValue());
        } else {
            bundle.putString("value", o.toString());
        }
    }

    /**
     * Returns obj when the key is missing or maps to null. Otherwise the stored value must be an
     * instance of cls (subclasses are accepted), or IllegalStateException names the key and both
     * types.
     */
    public static Object getBundleValue(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        if (cls.isAssignableFrom(obj2.getClass())) {
            return obj2;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", str, cls.getCanonicalName(), obj2.getClass().getCanonicalName()));
    }

    /**
     * Closes a resource after a block. With no pending throwable, a close failure propagates; with
     * one, a close failure is attached to it as suppressed, so the original remains the one
     * reported. A null closeable is ignored.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) throws IOException {
        if (closeable == null) {
            return;
        }
        if (th == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th2) {
            kotlin.ExceptionsKt.addSuppressed(th, th2);
        }
    }

    /**
     * size is a mask of defaulted arguments: bit 1 resets the capacity to 0 and bit 2 resets the
     * policy to SUSPEND. Example: size 3 ignores both passed values.
     */
    public static kotlinx.coroutines.channels.Channel createChannel(int i, BufferOverflow bufferOverflow, int size) {
        if ((size & 1) != 0) {
            i = 0;
        }
        if ((size & 2) != 0) {
            bufferOverflow = BufferOverflow.SUSPEND;
        }
        // The channel kind follows from capacity and overflow policy as kotlinx.coroutines' Channel()
        // picks it.
        return kotlinx.coroutines.channels.ChannelKt.Channel(i, bufferOverflow, null);
    }

    /**
     * A callback, when present, converts the element. Otherwise a CharSequence or null is appended
     * directly (Appendable writes null as "null"), a Character as one char, and anything else
     * through String.valueOf.
     */
    public static final void appendElement(Appendable $this$appendElement, Object element, Function1 callback) throws IOException {
        if (callback != null) {
            $this$appendElement.append((CharSequence)callback.invoke(element));
        } else if (element instanceof CharSequence ? true : element == null) {
            $this$appendElement.append((CharSequence)element);
        } else if (element instanceof Character) {
            $this$appendElement.append(((Character)element).charValue());
        } else {
            $this$appendElement.append(String.valueOf(element));
        }
    }

    /**
     * Returns 0 when granted and -1 when the permission check fails or no package is found for the
     * uid. It returns -2 when the permission passes but its app op mode is not 0. A permission
     * with no app op stops after the permission check.
     */
    public static int checkAppPermission(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(str, myPid, myUid);
        if (checkPermission == -1) {
            return -1;
        }
        String op = AppOpsManagerCompat.permissionToOp(str);
        if (op == null) {
            return 0;
        }
        // With no package name from the context, the first package sharing this uid is used.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int currentUid = android.os.Process.myUid();
        String currentPackageName = context.getPackageName();
        int mode;
        // The uid and package are read again; this branch runs when they match the values resolved
        // above.
        if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // checks both the calling uid and this app's own uid
                AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                // With no AppOpsManager the mode is 1, which is reported as -2. The app's own uid
                // is checked only after the calling uid passes, and either non-zero mode denies.
                mode = manager == null ? 1 : manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = manager.checkOpNoThrow(op, myUid, context.getOpPackageName());
                }
            } else {
                // Before Android Q, the op is noted through the compat proxy call instead.
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        }
        return mode == 0 ? 0 : -2;
    }

    /**
     * Each subscription observes clicks on this view through RxBinding; the view must not be null.
     */
    public static final Observable clicks(View $this$clicks) {
        NullChecks.requireNotNullArg($this$clicks, "$this$clicks");
        return RxView.clicks($this$clicks);
    }

    /**
     * Runs block in a ScopeCoroutine bound to the caller's context and continuation, starting it
     * undispatched on the current thread. The result is the block's value, or COROUTINE_SUSPENDED
     * if it suspended, in which case frame is resumed later.
     */
    public static final Object runSuspend(kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation frame) {
        ScopeCoroutine coroutine = new ScopeCoroutine<>(frame.getContext(), frame);
        Object result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        return result;
    }

    /**
     * Returns the raw data of the theme attribute, or fallbackValue when the theme does not define
     * it.
     */
    public static int resolveThemeInt(Context context, int attrResId, int fallbackValue) {
        TypedValue value = MaterialAttributes.resolve(context, attrResId);
        return value != null ? value.data : fallbackValue;
    }

    /**
     * Throws when the attribute is missing; the view's class name is passed for the error message.
     */
    public static int getThemeColor(View view, int attrResId) {
        return MaterialAttributes.resolveOrThrow(view.getContext(), attrResId, view.getClass().getCanonicalName());
    }

    @Override
    public void onCompleted(boolean z) {
        // Only a successful completion sets the toggle; false leaves it unchanged, so it is never
        // switched off here.
        if (z) {
            FeatureToggles.enabled = true;
        }
    }

    public static String formatPrice(Float price, String currency) {
        String format;
        String format2 = String.format(Locale.getDefault(), "%.2f", price);
        if (currency == null || currency.trim().isEmpty() || currency.equals("USD")) {
            format = "$%s";
        } else if (currency.equals("CNY")) {
            format = "\u00a5%s";
        } else {
            format = currency + "%s";
        }
        return String.format(Locale.getDefault(), format, format2);
    }

    /**
     * Converts the sRGB channels to linear light and computes relative luminance Y; a colour
     * counts as light when Y exceeds 0.5. Alpha is ignored, and the int 0 returns false at once.
     * Example: white gives Y 1.0 (light), and grey 0x808080 gives about 0.216 (dark).
     */
    public static boolean isColorLight(int i) {
        boolean z = false;
        if (i != 0) {
            double[] dArr = new double[3];
            int red = Color.red(i);
            int green = Color.green(i);
            int blue = Color.blue(i);
            if (dArr.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Inverse sRGB gamma: small values scale linearly and larger ones follow the 2.4 power
            // curve.
            double d = red / 255.0d;
            if (d < 0.04045d) {
                d /= 12.92d;
            } else {
                d = Math.pow((d + 0.055d) / 1.055d, 2.4d);
            }
            double d2 = green / 255.0d;
            if (d2 < 0.04045d) {
                d2 /= 12.92d;
            } else {
                d2 = Math.pow((d2 + 0.055d) / 1.055d, 2.4d);
            }
            double d3 = blue / 255.0d;
            if (d3 < 0.04045d) {
                d3 /= 12.92d;
            } else {
                d3 = Math.pow((d3 + 0.055d) / 1.055d, 2.4d);
            }
            // converts linear RGB to XYZ; Y is the relative luminance
            dArr[0] = ((0.1805d * d3) + ((0.3576d * d2) + (0.4124d * d))) * 100.0d;
            dArr[1] = ((0.0722d * d3) + ((0.7152d * d2) + (d * 0.2126d))) * 100.0d;
            dArr[2] = ((d3 * 0.9505d) + ((d2 * 0.1192d) + (d * 0.0193d))) * 100.0d;
            // Only Y decides the result.
            if (dArr[1] / 100.0d > 0.5d) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isMediaUri(Uri uri) {
        // True only for content URIs whose authority is "media"; null gives false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Copies at most the first 64 bytes, leaving source unread, and checks up to 16 code points;
     * any control character other than whitespace means binary. A buffer that runs out first
     * counts as text. An EOFException, for example from a multi-byte sequence cut at the 64-byte
     * edge, counts as not text.
     */
    public static final boolean isPlainText(okio.Buffer source) {
        NullChecks.requireNotNullParam(source, "<this>");
        try {
            okio.Buffer prefix = new okio.Buffer();
            long source_len = source.size();
            source.copyTo(prefix, 0L, source_len > 64L ? 64L : source_len);

            for (int i = 0; i < 16; ++i) {
                if (prefix.exhausted()) {
                    return true;
                }
                int code_point = prefix.readUtf8CodePoint();
                if (Character.isISOControl(code_point) && !Character.isWhitespace(code_point)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    @Override
    public Object zza() {
        zzef holder = zzeg.zza;
        return zzoj.zzd();
    }

    /**
     * Gives the index of the highest set bit: 1 gives 0, 8 gives 3 and 9 gives 3. An input of 0
     * gives -1, and any negative input gives 31.
     */
    public static final int floorLog2(int $this$floorLog2) {
        return 31 - Integer.numberOfLeadingZeros($this$floorLog2);
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR is negative if either value is. Comparing size - offset avoids computing offset +
        // byteCount, which could overflow. Example: size 10, offset 8 and count 3 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Compares bytesLimit bytes from each start position; a zero or negative bytesLimit counts as
     * equal. Positions outside either array throw ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(byte[] segmentA, int segmentPosA, byte[] segmentB, int segmentPosB, int bytesLimit) {
        NullChecks.requireNotNullParam(segmentA, "a");
        NullChecks.requireNotNullParam(segmentB, "b");
        if (bytesLimit > 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (segmentA[i + segmentPosA] != segmentB[i + segmentPosB]) {
                    return false;
                }
                if (i2 >= bytesLimit) {
                    return true;
                }
                i = i2;
            }
        }
        return true;
    }

    /**
     * Boxes the exception as the Result failure value that throwOnFailure unwraps.
     */
    public static final Object createFailure(Throwable exception) {
        NullChecks.requireNotNullParam(exception, "exception");
        return new Result.Failure(exception);
    }

    /**
     * A context with no Job passes silently; only a Job that is no longer active throws, using its
     * cancellation exception.
     */
    public static final void ensureActive(kotlin.coroutines.CoroutineContext context) {
        Job job = context.get(Job.Key);
        if (job != null) {
            ensureJobActive(job);
        }

    }

    public static final void ensureJobActive(Job job) {
        if (!job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Adds a new Job when the context has none, so the scope can be cancelled as a whole; an
     * existing Job is kept.
     */
    public static final CoroutineScope createScope(kotlin.coroutines.CoroutineContext context) {
        if (context.get(Job.Key) == null) {
            context = context.plus(createJob());
        }

        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * Rethrows a Failure's exception unchanged, checked exceptions included, through sneakyThrow;
     * any other value returns normally.
     */
    public static final void throwOnFailure(Object value) {
        try {
            if (value instanceof Result.Failure) {
                throw ((Result.Failure)value).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mutable HashSet with no order guarantee, presized by mapCapacity so adding the elements does
     * not rehash.
     */
    public static final HashSet hashSetOf(Object... elements) {
        HashSet set = new HashSet(kotlin.collections.MapsKt.mapCapacity(elements.length));
        kotlin.collections.ArraysKt.toCollection(elements, set);
        return set;
    }

    public static final Job requireJob(kotlin.coroutines.CoroutineContext context) {
        Job job = context.get(Job.Key);
        if (job != null) {
            return job;
        }
        throw new IllegalStateException(NullChecks.concatWith("Current context doesn't contain Job in it: ", context).toString());
    }

    /**
     * A new Job with no parent.
     */
    public static CompletableJob createJob() {
        return JobKt.Job(null);
    }

    /**
     * Does nothing when the context holds no Job.
     */
    public static final void cancelJob(kotlin.coroutines.CoroutineContext context, CancellationException cause) {
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }

    }

    /**
     * Shows the range as half-open: ("5", "5") gives "Random range is empty: [5, 5).".
     */
    public static final String rangeErrorMessage(Object from, Object until) {
        NullChecks.requireNotNullParam(from, "from");
        NullChecks.requireNotNullParam(until, "until");
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    public static int dpToPx(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. Example: 10dp
        // at density 2.625 gives 26.25 + 0.5, so 26.
        return (int)(dp * density + 0.5D);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged and the declared return is
        // never reached.
        throw (T) thrown;
    }
}
