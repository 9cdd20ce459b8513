package com.talmelia.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的 AppGlideModule：注解处理器由它生成 {@link GlideApp}（GlideHelper、ImageHelper 使用）。
 */
@GlideModule
public final class TarotGlideModule extends AppGlideModule {
}
