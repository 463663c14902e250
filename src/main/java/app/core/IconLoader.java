package app.core;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import dralalio.launcher.R;

public final class IconLoader extends SuspendBlock implements TwoArgFunction {
    public final IconSpec $iconSpec;
    public final IconProvider provider;

    public IconLoader(IconSpec iconSpec, IconProvider provider, ResumeHandle<? super IconLoader> completion) {
        this.$iconSpec = iconSpec;
        this.provider = provider;
        super(2, (ResumeHandle) completion);
    }

    @Override
    public final ResumeHandle<UnitResult> create(Object object, ResumeHandle<?> continuation) {
        return (ResumeHandle<UnitResult>) (ResumeHandle) new IconLoader(this.$iconSpec, this.provider, (ResumeHandle) continuation);
    }

    @Override
    public Object invoke(Object object, Object object2) {
        TaskScope scope = (TaskScope) object;
        ResumeHandle continuation = (ResumeHandle) object2;
        return new IconLoader(this.$iconSpec, this.provider, continuation).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        String key = this.$iconSpec.key;
        Drawable drawable;
        switch (key) {
            default:
                try {
                    drawable = this.provider.packageManager.getApplicationIcon(this.$iconSpec.key);
                    break;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            case "~more~":
                drawable = this.provider.context.getDrawable(R.drawable.ic_get_app_24dp);
                drawable = IconProvider.wrapIcon(this.provider, this.provider.context, drawable);
                break;
            case "~dots~":
                drawable = new IconDrawable(this.provider.context, this.provider.context.getDrawable(R.drawable.ic_dots_icon_pack), 0, ResourceCompat.getColor(this.provider.context, R.color.white), 0.7878788F, 4);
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

        IconFactory factory = this.provider.iconFactory;
        UserHandle handle = this.provider.appState.profile.userHandle;
        return IconFactory.createIcon(factory, drawable, handle, false, 4);
    }
}
