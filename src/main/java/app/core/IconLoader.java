/*
 * Loads launcher icons. The coroutine body takes an icon spec whose key is either one of four
 * reserved "~...~" names or an app package name. It builds the drawable for that key and badges it
 * for the current user profile. create and invoke each start a fresh instance with the same spec
 * and provider, and invoke runs its body at once. The static load helper stands apart: it gets a
 * shortcut icon from a content URI and falls back to the app icon.
 */
package app.core;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import androidx.core.content.ContextCompat;
import dralalio.launcher.R;
import java.io.IOException;
import java.io.InputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IconLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IconSpec $iconSpec;
    public final IconProvider provider;

    public IconLoader(IconSpec iconSpec, IconProvider provider, Continuation<? super IconLoader> completion) {
        // Arity 2 matches Function2; the completion continuation gets the result when the body
        // finishes.
        super(2, (Continuation) completion);
        this.$iconSpec = iconSpec;
        this.provider = provider;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The object argument is ignored; the copy keeps only the spec and provider captured here.
        return (Continuation<Unit>) (Continuation) new IconLoader(this.$iconSpec, this.provider, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object object, Object object2) {
        return new IconLoader(this.$iconSpec, this.provider, (Continuation) object2).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * A Sesame shortcut's icon: the image at {@code uri}, else the icon of the app {@code packageName};
     * null when neither loads.
     */
    public static Drawable load(AppScope scope, Uri uri, CharSequence label, String packageName) {
        if (uri != null) {
            try (InputStream in = scope.context.getContentResolver().openInputStream(uri)) {
                // A stream that cannot be decoded gives null here, so the package-icon fallback
                // runs as it does after an exception.
                Drawable drawable = Drawable.createFromStream(in, String.valueOf(label));
                if (drawable != null) return drawable;
            } catch (IOException | RuntimeException e) {
                // An icon the app no longer serves: the app's own icon stands in.
            }
        }
        try {
            // With no package name there is nothing to fall back to, so the result is null.
            return packageName != null ? scope.context.getPackageManager().getApplicationIcon(packageName) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed Result handed in on resume is rethrown here before any icon work starts.
        ResultKt.throwOnFailure(object);
        // Switching on a String calls hashCode on it, so a null key throws NullPointerException
        // and no icon is produced.
        String key = this.$iconSpec.key;
        Drawable drawable;
        switch (key) {
            // Default sits first but runs only when no reserved key below matches; the key is then
            // taken as a package name.
            default:
                try {
                    drawable = this.provider.packageManager.getApplicationIcon(this.$iconSpec.key);
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    // An uninstalled package yields null straight away, skipping the badging step
                    // below.
                    return null;
                }
            case "~more~":
                // The reserved keys load bundled vector icons and run them through
                // IconProvider.wrapIcon, so they share the look of the other wrapped icons.
                drawable = this.provider.context.getDrawable(R.drawable.ic_get_app_24dp);
                drawable = IconProvider.wrapIcon(this.provider, this.provider.context, drawable);
                break;
            case "~dots~":
                // Unlike the other reserved keys, "~dots~" is built directly as an IconDrawable
                // with a white color and is not passed through wrapIcon.
                drawable = new IconDrawable(this.provider.context, this.provider.context.getDrawable(R.drawable.ic_dots_icon_pack), 0, ContextCompat.getColor(this.provider.context, R.color.white), 0.7878788F, 4);
                break;
            case "~reset~":
                drawable = this.provider.context.getDrawable(R.drawable.ic_replay_24dp);
                drawable = IconProvider.wrapIcon(this.provider, this.provider.context, drawable);
                break;
            case "~none~":
                drawable = this.provider.context.getDrawable(R.drawable.ic_block_white_24dp);
                drawable = IconProvider.wrapIcon(this.provider, this.provider.context, drawable);
                break;
        }

        // The icon as the launcher shows it: badged for the profile it is shown in.
        return this.provider.packageManager.getUserBadgedIcon(drawable, Process.myUserHandle());
    }
}
