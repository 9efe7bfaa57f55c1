/*
 * Supplies a static t4.e_2 instance, a ZeroConstraints value, and a composable helper. The helper
 * returns an s4.i either as given or built once and cached in the composition.
 */
package ui.painter;

import app.util2.L4_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/** 创建 {@link s4.i}. */
public abstract class ImageLoaders {
   public static final long ZeroConstraints = L4_2.i(0, 0, 0, 0);
   public static final t4.e_2 imageLoader = new t4.e_2();

   /** 创建并记住 {@link s4.i}.*/
   public static final s4.i rememberImageLoader(s4.i imageLoader, s0.q_2 $composer){
      $composer.b0(1087186730);

      // The parameter is typed s4.i, so every non-null argument is returned here. Only null
      // reaches the builder path below.
      if(imageLoader instanceof s4.i) {
         $composer.r(false);
         return imageLoader;
      }

      final Context context = (Context) $composer.l(AndroidCompositionLocals_androidKt.b);
      $composer.b0(-1245195153);
      final boolean changed = $composer.g(context) | $composer.g(imageLoader);
      Object remembered = $composer.P();
      // The value is rebuilt when context or imageLoader changed, or when nothing is cached yet.
      // Otherwise the cached s4.i is reused.
      if (changed || remembered == s0.n_2.a) {
         s4.h_2 builder = new s4.h_2(context);
         builder.c = imageLoader;
         remembered = builder.a();
         $composer.k0(remembered);
      }

      final s4.i request = (s4.i) remembered;
      $composer.r(false);

      $composer.r(false);

      return request;
   }
}
