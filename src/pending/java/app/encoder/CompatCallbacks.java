package app.encoder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.arch.core.util.Function;
import androidx.cardview.widget.CardView;
import androidx.collection.SparseArrayCompat;
import androidx.compose.ui.window.PopupLayoutHelper;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.FocusStrategy;

import com.airbnb.lottie.value.Keyframe;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zas;
import com.google.android.gms.stats.zzd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.messaging.threads.ExecutorFactory;
import com.google.firebase.messaging.threads.ThreadPriority;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Cache;

import common.SharedCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import analytics.InstanceCallback;
import analytics.MessageDispatcher;

import card.CardDelegate;

import encoding.EncoderState;

import keyframes.KeyframeProvider;

import shape.RoundedBackground;
import shape.ShadowPadding;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks;

public class CompatCallbacks implements Continuation, zzd, HeartBeatConsumer, FocusStrategy.BoundsAdapter, FocusStrategy.CollectionAdapter, Function, ExecutorFactory, zas, SharedCallback, PopupLayoutHelper, KeyframeProvider, InstanceCallback, Cache, TypeCheckingProcedureCallbacks {
   public final int mode;

   @Override
   public Object get(Object obj, int i) {
      return ((SparseArrayCompat)obj).j(i);
   }

   @Override
   public int size(Object obj) {
      return ((SparseArrayCompat)obj).i();
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   @Override
   public int size() {
      return 0;
   }

   @Override
   public Keyframe getCurrentKeyframe() {
      throw new IllegalStateException("not implemented");
   }

   @Override
   public boolean isValueChanged(float keyframeProgress) {
      throw new IllegalStateException("not implemented");
   }

   @Override
   public boolean isCachedValueEnabled(float progress) {
      return false;
   }

   @Override
   public float getStartDelayProgress() {
      return 0;
   }

   @Override
   public float getEndProgress() {
      return 1.0F;
   }

   public CompatCallbacks(int i) {
      this.mode = i;
   }

   public float computeScale(float f, float f2) {
      return 1.0F;
   }

   @Override
   public ScheduledExecutorService newScheduledThreadPool(int i, ThreadPriority priority) {
      return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(i));
   }

   @Override
   public ScheduledExecutorService newScheduledThreadPool(int i, ThreadFactory factory, ThreadPriority priority) {
      return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(i, factory));
   }

   @Override
   public ExecutorService newSingleThreadExecutor(ThreadPriority priority) {
      return newThreadPool(1, priority);
   }

   @Override
   public ExecutorService newSingleThreadExecutor(ThreadFactory factory, ThreadPriority priority) {
      return newThreadPool(1, factory, priority);
   }

   @Override
   public ExecutorService newThreadPool(ThreadPriority priority) {
      return Executors.unconfigurableExecutorService(Executors.newCachedThreadPool());
   }

   @Override
   public ExecutorService newThreadPool(ThreadFactory factory, ThreadPriority priority) {
      return Executors.unconfigurableExecutorService(Executors.newCachedThreadPool(factory));
   }

   @Override
   public ExecutorService newThreadPool(int i, ThreadPriority priority) {
      return newThreadPool(i, Executors.defaultThreadFactory(), priority);
   }

   @Override
   public ExecutorService newThreadPool(int i, ThreadFactory factory, ThreadPriority priority) {
      ThreadPoolExecutor executor = new ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
      executor.allowCoreThreadTimeOut(true);
      return Executors.unconfigurableExecutorService(executor);
   }

   @Override
   public void executeOneOff(String module, String threadName, ThreadPriority priority, Runnable runnable) {
      new Thread(runnable, threadName).start();
   }

   @Override
   public Future submitOneOff(String module, String threadName, ThreadPriority priority, Runnable runnable) {
      FutureTask task = new FutureTask<>(runnable, null);
      new Thread(task, threadName).start();
      return task;
   }

   @Override
   public void process(MixpanelAPI api) {
      if (api.f()) {
         return;
      }
      MessageDispatcher dispatcher = api.b;
      Message message = Message.obtain();
      message.what = 2;
      message.obj = api.d;
      message.arg1 = 0;
      dispatcher.worker.runMessage(message);
   }

   @Override
   public void getWindowVisibleDisplayFrame(View view, Rect rect) {
      view.getWindowVisibleDisplayFrame(rect);
   }

   @Override
   public void setGestureExclusionRects(View view, int width, int height) {}

   @Override
   public void updateViewLayout(WindowManager manager, View view, ViewGroup.LayoutParams params) {
      manager.updateViewLayout(view, params);
   }

   public int getStep() {
      return 1;
   }

   // Appends the C40 values for one character and returns how many were appended
   public int encodeCharacter(char c, StringBuilder sb) {
      if (c == 32) {
         sb.append((char)3);
         return 1;
      } else if (c >= 48 && c <= 57) {
         sb.append((char)(c - 44));
         return 1;
      } else if (c >= 65 && c <= 90) {
         sb.append((char)(c - 51));
         return 1;
      } else if (c < 32) {
         sb.append((char)0);
         sb.append(c);
         return 2;
      } else if (c >= 33 && c <= 47) {
         sb.append((char)1);
         sb.append((char)(c - 33));
         return 2;
      } else if (c >= 58 && c <= 64) {
         sb.append((char)1);
         sb.append((char)(c - 58 + 15));
         return 2;
      } else if (c >= 91 && c <= 95) {
         sb.append((char)1);
         sb.append((char)(c - 91 + 22));
         return 2;
      } else if (c >= 96 && c <= 127) {
         sb.append((char)2);
         sb.append((char)(c - 96));
         return 2;
      } else {
         sb.append("\u0001\u001e");
         c = (char)(c - 128);
         return this.encodeCharacter(c, sb) + 2;
      }
   }

   @Override
   public void clear() {
   }

   @Override
   public void clearKeyUri(String key) {
   }

   @Override
   public void set(String s, Bitmap bitmap) {
   }

   @Override
   public Bitmap get(String s) {
      return null;
   }

   @Override
   public void obtainBounds(Object obj, Rect rect) {
      ((AccessibilityNodeInfoCompat)obj).f(rect);
   }

   @Override
   public boolean assertEqualTypeConstructors(TypeConstructor a, TypeConstructor b) {
      if (a == null) {
         throwNullArgument(3);
      }

      if (b == null) {
         throwNullArgument(4);
      }

      return a.equals(b);
   }

   @Override
   public Object apply(Object obj) {
      Long value = (Long)obj;
      long result;
      if (value != null) {
         result = value;
      } else {
         result = 0L;
      }

      return result;
   }

   @Override
   public Object then(Task task) throws ApiException {
      Object result;
      label48: {
         switch (mode) {
            case 0:
               if (!task.isSuccessful()) {
                  if (task.getException() instanceof FirebaseAuthException) {
                     FirebaseAuthException e = (FirebaseAuthException)task.getException();
                     if (e.a.equals("ERROR_INTERNAL_SUCCESS_SIGN_OUT")) {
                        result = Tasks.forResult(null);
                        break label48;
                     }
                  }
               }

               return task;
            default:
               if (!(Boolean)task.getResult()) {
                  throw new ApiException(new Status(13, "listener already unregistered", null, null));
               }

               result = null;
         }
      }

      return result;
   }

   public static void throwNullArgument(int index) {
      String format;
      Object[] args = new Object[3];
      label21: {
         switch (index) {
            case 1:
            case 4:
               format  = "b";
               break;
            case 2:
            case 7:
               format  = "typeCheckingProcedure";
               break;
            case 3:
            default:
               format  = "a";
               break;
            case 5:
            case 10:
               format  = "subtype";
               break;
            case 6:
            case 11:
               format  = "supertype";
               break;
            case 8:
               format  = "type";
               break;
            case 9:
               format  = "typeProjection";
         }

         args[0] = format ;
         args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
         switch (index) {
            case 1:
            case 2:
            default:
               format  = "assertEqualTypes";
               break label21;
            case 3:
            case 4:
               format  = "assertEqualTypeConstructors";
               break label21;
            case 5:
            case 6:
            case 7:
               format  = "assertSubtype";
               break label21;
            case 8:
            case 9:
               format  = "capture";
               break label21;
            case 10:
            case 11:
               format  = "noCorrespondingSupertype";
               break label21;
         }
      }

      args[2] = format;
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", args));
   }

   @Override
   public int maxSize() {
      return 0;
   }

   public void encodeHighLevel(EncoderState encoderState) {
      StringBuilder stringBuilder;
      switch (mode) {
         case 14: {
            // ASCII: digit pairs, plain characters or a latch to another mode
            String msgBytes = encoderState.message;
            int c0 = encoderState.pos;
            if (HighLevelEncoder.determineConsecutiveDigitCount(msgBytes, c0) >= 2) {
               c0 = msgBytes.charAt(encoderState.pos);
               int c1 = msgBytes.charAt(encoderState.pos + 1);
               if (!HighLevelEncoder.c((char) c0) || !HighLevelEncoder.c((char) c1)) {
                  throw new IllegalArgumentException("not digits: " + (char) c0 + (char) c1);
               } else {
                  encoderState.writeCodeword((char) ((c1 + c0 * 10 - 48 * 11) + 130));
                  encoderState.pos += 2;
                  return;
               }
            } else {
               int switchMode = HighLevelEncoder.f(encoderState.pos, 0, msgBytes);
               c0 = encoderState.getCurrentChar();

               switch (switchMode) {
                  case 0:
                     if (HighLevelEncoder.d((char) c0)) {
                        encoderState.writeCodeword('ë');
                        c0 -= 127;
                        encoderState.writeCodeword((char) c0);
                        encoderState.pos++;
                        return;
                     } else {
                        encoderState.writeCodeword((char) (c0 + 1));
                        encoderState.pos++;
                        return;
                     }
                  case 1:
                     encoderState.writeCodeword('æ');
                     encoderState.newEncoding = 1;
                     return;
                  case 2:
                     encoderState.writeCodeword('ï');
                     encoderState.newEncoding = 2;
                     return;
                  case 3:
                     encoderState.writeCodeword('î');
                     encoderState.newEncoding = 3;
                     return;
                  case 4:
                     encoderState.writeCodeword('ð');
                     encoderState.newEncoding = 4;
                     return;
                  case 5:
                     encoderState.writeCodeword('ç');
                     encoderState.newEncoding = 5;
                     return;
                  default:
                     throw new IllegalStateException("Illegal mode: " + switchMode);
               }
            }
         }
         case 16: {
            // C40: three values are packed into two codewords
            stringBuilder = new StringBuilder();

            while(encoderState.hasMoreCharacters()) {
               char c1 = encoderState.getCurrentChar();
               ++encoderState.pos;
               int c0 = encodeCharacter(c1, stringBuilder);
               int n = stringBuilder.length() / 3 << 1;
               int curCodewordCount = encoderState.codewords.length() + n;
               encoderState.updateSymbolInfo(curCodewordCount);
               int available = encoderState.symbolInfo.dataCapacity - curCodewordCount;
               if (!encoderState.hasMoreCharacters()) {
                  // Back off trailing characters that do not fit a full triple
                  StringBuilder removed = new StringBuilder();
                  if (stringBuilder.length() % 3 == 2 && (available < 2 || available > 2)) {
                     int length = stringBuilder.length();
                     stringBuilder.delete(length - c0, length);
                     --encoderState.pos;
                     c0 = encodeCharacter(encoderState.getCurrentChar(), removed);
                     encoderState.symbolInfo = null;
                  }

                  while(stringBuilder.length() % 3 == 1 && (c0 > 3 || available != 1)) {
                     int length = stringBuilder.length();
                     stringBuilder.delete(length - c0, length);
                     --encoderState.pos;
                     c0 = encodeCharacter(encoderState.getCurrentChar(), removed);
                     encoderState.symbolInfo = null;
                  }
                  break;
               }

               if (stringBuilder.length() % 3 == 0 && HighLevelEncoder.f(encoderState.pos, getStep(), encoderState.message) != getStep()) {
                  encoderState.newEncoding = 0;
                  break;
               }
            }

            finishEncoding(encoderState, stringBuilder);
            return;
         }
         case 15: {
            // Base 256: a length field followed by randomized bytes
            stringBuilder = new StringBuilder();
            stringBuilder.append('\0');

            while(encoderState.hasMoreCharacters()) {
               stringBuilder.append(encoderState.getCurrentChar());
               encoderState.pos++;
               int c_type = HighLevelEncoder.f(encoderState.pos, 5, encoderState.message);
               if (c_type != 5) {
                  encoderState.newEncoding = 0;
                  break;
               }
            }

            int c0 = stringBuilder.length() - 1;
            StringBuilder codewords = encoderState.codewords;
            int currentSize = codewords.length() + c0 + 1;
            encoderState.updateSymbolInfo(currentSize);
            boolean mustPad = encoderState.symbolInfo.dataCapacity - currentSize > 0;
            if (encoderState.hasMoreCharacters() || mustPad) {
               if (c0 <= 249) {
                  stringBuilder.setCharAt(0, (char)c0);
               } else {
                  if (c0 > 1555) {
                     throw new IllegalStateException("Message length not in valid ranges: " + c0);
                  }

                  stringBuilder.setCharAt(0, (char)(c0 / 250 + 249));
                  stringBuilder.insert(1, (char)(c0 % 250));
               }
            }

            int length = stringBuilder.length();

            for(int i = 0; i < length; ++i) {
               char charAt = stringBuilder.charAt(i);
               int value = (codewords.length() + 1) * 149 % 255 + 1 + charAt;
               if (value > 255) {
                  value -= 256;
               }

               encoderState.writeCodeword((char)value);
            }

            return;
         }
         default: {
            // EDIFACT: four 6-bit values are packed into three codewords
            stringBuilder = new StringBuilder();
            StringBuilder codewords = encoderState.codewords;
            String msg = encoderState.message;

            while (encoderState.hasMoreCharacters()) {
               int c0 = encoderState.getCurrentChar();
               if (c0 >= 32 && c0 <= 63) {
                  stringBuilder.append((char)c0);
               } else if (c0 >= 64 && c0 <= 94) {
                  stringBuilder.append((char)(c0 - 64));
               } else {
                  HighLevelEncoder.b((char) c0);
                  throw null;
               }

               ++encoderState.pos;
               if (stringBuilder.length() >= 4) {
                  codewords.append(decodeQuad(stringBuilder));
                  stringBuilder.delete(0, 4);
                  if (HighLevelEncoder.f(encoderState.pos, 4, msg) != 4) {
                     encoderState.newEncoding = 0;
                     break;
                  }
               }
            }

            stringBuilder.append('\u001f');

            try {
               int c0 = stringBuilder.length();
               if (c0 == 0) {
                  return;
               }

               if (c0 == 1) {
                  encoderState.updateSymbolInfo(codewords.length());
                  int available = encoderState.symbolInfo.dataCapacity - codewords.length();
                  int remaining = msg.length() - encoderState.skipAtEnd - encoderState.pos;
                  if (remaining > available) {
                     encoderState.updateSymbolInfo(codewords.length() + 1);
                     available = encoderState.symbolInfo.dataCapacity - codewords.length();
                  }

                  if (remaining <= available && available <= 2) {
                     return;
                  }
               }

               if (c0 > 4) {
                  throw new IllegalStateException("Count must not exceed 4");
               }

               c0 = c0 - 1;
               String encoded = decodeQuad(stringBuilder);
               boolean restInAscii = !encoderState.hasMoreCharacters() && c0 <= 2;

               if (c0 <= 2) {
                  encoderState.updateSymbolInfo(codewords.length() + c0);
                  if (encoderState.symbolInfo.dataCapacity - codewords.length() >= 3) {
                     encoderState.updateSymbolInfo(codewords.length() + encoded.length());
                     restInAscii = false;
                  }
               }

               if (restInAscii) {
                  encoderState.symbolInfo = null;
                  encoderState.pos -= c0;
               } else {
                  codewords.append(encoded);
               }
            } finally {
               encoderState.newEncoding = 0;
            }

            return;
         }
      }
   }

   // Writes the remaining C40 values and the unlatch codeword where needed
   public void finishEncoding(EncoderState encodeState, StringBuilder stringBuilder) {
      int unwritten = stringBuilder.length() / 3 << 1;
      int rest = stringBuilder.length() % 3;
      int curCodewordCount = encodeState.codewords.length() + unwritten;
      encodeState.updateSymbolInfo(curCodewordCount);
      int available = encodeState.symbolInfo.dataCapacity - curCodewordCount;
      if (rest == 2) {
         stringBuilder.append('\0');
         while (stringBuilder.length() >= 3) {
            appendTriple(encodeState, stringBuilder);
         }
         if (encodeState.hasMoreCharacters()) {
            encodeState.writeCodeword('\u00fe');
         }
      } else if (available == 1 && rest == 1) {
         while (stringBuilder.length() >= 3) {
            appendTriple(encodeState, stringBuilder);
         }
         if (encodeState.hasMoreCharacters()) {
            encodeState.writeCodeword('\u00fe');
         }
         encodeState.pos--;
      } else {
         if (rest != 0) {
            throw new IllegalStateException("Unexpected case. Please report!");
         }
         while (stringBuilder.length() >= 3) {
            appendTriple(encodeState, stringBuilder);
         }
         if (available > 0 || encodeState.hasMoreCharacters()) {
            encodeState.writeCodeword('\u00fe');
         }
      }
      encodeState.newEncoding = 0;
   }

   // Packs up to four 6-bit values into up to three bytes
   public static String decodeQuad(StringBuilder queue) {
      int length = queue.length();
      if (length != 0) {
         int num3 = queue.charAt(0);
         int c1 = length >= 2 ? queue.charAt(1) : 0;
         int c2 = length >= 3 ? queue.charAt(2) : 0;
         int c3 = length >= 4 ? queue.charAt(3) : 0;
         int value = (num3 << 18) + (c1 << 12) + (c2 << 6) + c3;
         char cw1 = (char) (value >> 16 & 255);
         char cw2 = (char) (value >> 8 & 255);
         char cw3 = (char) (value & 255);
         StringBuilder result = new StringBuilder(3);
         result.append(cw1);
         if (length >= 2) {
            result.append(cw2);
         }
         if (length >= 3) {
            result.append(cw3);
         }
         return result.toString();
      } else {
         throw new IllegalStateException("StringBuilder must not be empty");
      }
   }

   // Packs three C40 values into two codewords
   public static void appendTriple(EncoderState state, StringBuilder buffer) {
      int i0 = buffer.charAt(0);
      int i1 = buffer.charAt(1);
      int i2 = buffer.charAt(2);

      int val = (1600 * i0) + (40 * i1) + i2 + 1;

      char cp0 = (char) (val / 256);
      char cp1 = (char) (val % 256);

      StringBuilder sb = new StringBuilder();
      sb.append(cp0);
      sb.append(cp1);
      state.codewords.append(sb.toString());
      buffer.delete(0, 3);
   }

   public void updatePadding(CardDelegate delegate, float padding) {
      RoundedBackground background = (RoundedBackground) (Drawable) delegate.background;
      CardView cardView = (CardView) delegate.cardView;
      boolean useCompatPadding = cardView.getUseCompatPadding();
      boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
      if (padding != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
         background.padding = padding;
         background.insetForPadding = useCompatPadding;
         background.insetForRadius = preventCornerOverlap;
         background.updateBounds(null);
         background.invalidateSelf();
      }
      if (!cardView.getUseCompatPadding()) {
         delegate.setShadowPadding(0, 0, 0, 0);
         return;
      }
      RoundedBackground current = (RoundedBackground) (Drawable) delegate.background;
      float maxPadding = current.padding;
      float radius = current.radius;
      int horizontal = (int) Math.ceil(ShadowPadding.horizontalPadding(maxPadding, radius, cardView.getPreventCornerOverlap()));
      int vertical = (int) Math.ceil(ShadowPadding.verticalPadding(maxPadding, radius, cardView.getPreventCornerOverlap()));
      delegate.setShadowPadding(horizontal, vertical, horizontal, vertical);
   }
}
