/*
 * Shares text, images and web pages through the WeChat SDK, reached only by reflection on class
 * names. Each public share method builds the SDK media object, validates it with its checkArgs and
 * hands it to sendMediaMessage. That method wraps it in a media message and a send request, sends
 * it through an API object from createWxApi, and then records the listener in ObjectCache. The API
 * interface class is looked up once and kept in a static field. Reflection failures are caught and
 * ignored, while a failed checkArgs throws IllegalArgumentException out to the caller.
 */
package com.tencent.mmm.libs.adsbase.wechatshare;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.share.ObjectCache;
import com.tencent.mmm.libs.common.system.PackageChecker;
import com.tencent.mmm.libs.core.device.AppInfoStore;

import java.lang.reflect.InvocationTargetException;

public class WeChatShare {
   /**
    * Cached result of the API interface lookup; it stays null after a failed lookup, so the next
    * call tries again.
    */
   private static Class wxApiClass = null;
   private static boolean initialized = false;

   /**
    * Wraps the text in the SDK text object; title, description and thumbnail go onto the enclosing
    * media message instead.
    */
   @Deprecated
   public static void shareText(Context context, String transaction, Object listener, String title, String description, String text, byte[] thumbData, int scene) {
      try {
         Class textClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXTextObject");
         Object textObject = textClass.getConstructor(new Class[0]).newInstance(new Object[0]);
         textClass.getField("text").set(textObject, text);
         // A false result throws IllegalArgumentException, which none of the catch clauses below
         // handle, so it reaches the caller.
         boolean valid = ((Boolean)textClass.getDeclaredMethod("checkArgs", new Class[0]).invoke(textObject, new Object[0])).booleanValue();
         if(!valid) {
            throw new IllegalArgumentException("text param illegal!");
         } else {
            sendMediaMessage(context, transaction, listener, title, description, textObject, thumbData, scene);
         }
      } catch (ClassNotFoundException e) {
         // Reflection failures, such as a missing SDK class, end the share with nothing sent and
         // no error reported.
         ;
      } catch (InstantiationException e) {
         ;
      } catch (InvocationTargetException e) {
         ;
      } catch (NoSuchMethodException e) {
         ;
      } catch (NoSuchFieldException e) {
         ;
      } catch (IllegalAccessException e) {
         ;
      }
   }

   /**
    * Only one image source is set, in the order URL, raw bytes, then file path; with all three
    * null the object is left empty for checkArgs to judge.
    */
   public static void shareImage(Context context, String transaction, Object listener, String title, String description, String imageUrl, byte[] imageData, String imagePath, byte[] thumbData, int scene) {
      try {
         Class imageClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXImageObject");
         Object imageObject = imageClass.getConstructor(new Class[0]).newInstance(new Object[0]);
         if(imageUrl != null) {
            imageClass.getField("imageUrl").set(imageObject, imageUrl);
         } else if(imageData != null) {
            imageClass.getField("imageData").set(imageObject, imageData);
         } else if(imagePath != null) {
            imageClass.getField("imagePath").set(imageObject, imagePath);
         }

         boolean valid = ((Boolean)imageClass.getDeclaredMethod("checkArgs", new Class[0]).invoke(imageObject, new Object[0])).booleanValue();
         if(!valid) {
            throw new IllegalArgumentException("image param illegal!");
         } else {
            sendMediaMessage(context, transaction, listener, title, description, imageObject, thumbData, scene);
         }
      } catch (ClassNotFoundException e) {
         ;
      } catch (InstantiationException e) {
         ;
      } catch (InvocationTargetException e) {
         ;
      } catch (NoSuchMethodException e) {
         ;
      } catch (NoSuchFieldException e) {
         ;
      } catch (IllegalAccessException e) {
         ;
      }
   }

   /**
    * Declares every reflection exception so that each public share method's catch list handles
    * them; the request carries transaction, message and scene and must pass its own checkArgs
    * before it is sent.
    */
   private static void sendMediaMessage(Context context, String transaction, Object listener, String title, String description, Object mediaObject, byte[] thumbData, int scene) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
      Class messageClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXMediaMessage");
      Object message = messageClass.getConstructor(new Class[0]).newInstance(new Object[0]);
      messageClass.getField("mediaObject").set(message, mediaObject);
      messageClass.getField("title").set(message, title);
      messageClass.getField("description").set(message, description);
      messageClass.getField("thumbData").set(message, thumbData);
      // The $ in the name reaches the nested Req class of SendMessageToWX.
      Class requestClass = Class.forName("com.tencent.mm.sdk.modelmsg.SendMessageToWX$Req");
      Object request = requestClass.getConstructor(new Class[0]).newInstance(new Object[0]);
      requestClass.getField("transaction").set(request, transaction);
      requestClass.getField("message").set(request, message);
      requestClass.getField("scene").set(request, Integer.valueOf(scene));
      boolean valid = ((Boolean)requestClass.getDeclaredMethod("checkArgs", new Class[0]).invoke(request, new Object[0])).booleanValue();
      if(!valid) {
         throw new IllegalArgumentException("SendMessageToWx.Req param illegal!");
      } else {
         Class baseReqClass = Class.forName("com.tencent.mm.sdk.modelbase.BaseReq");
         // sendReq is looked up with BaseReq as its parameter type, not the Req class, and a new
         // API object is created for each send, with the app id taken from AppInfoStore.getImsi.
         getWxApiClass().getDeclaredMethod("sendReq", new Class[]{baseReqClass}).invoke(createWxApi(context, AppInfoStore.getImsi(context)), new Object[]{request});
         // The listener is stored under the transaction only after sendReq returns without
         // throwing.
         ObjectCache.put(transaction, listener);
      }
   }

   /**
    * Convenience overload with no title, description or thumbnail.
    */
   public static void shareText(Context context, String transaction, Object listener, String text, int scene) {
      shareText(context, transaction, listener, null, null, text, null, scene);
   }

   private static Class getWxApiClass() {
      if(wxApiClass == null) {
         try {
            wxApiClass = Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
         } catch (Exception e) {
            ;
         }
      }

      return wxApiClass;
   }

   /**
    * Creates the API with signature checking turned on.
    */
   private static Object createWxApi(Context context, String appId) {
      return createWxApi(context, appId, true);
   }

   private static Object createWxApi(Context context, String appId, boolean checkSignature) {
      Object api = null;

      try {
         Class factoryClass = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
         Object[] args = new Object[]{context, appId, Boolean.valueOf(checkSignature)};
         Class[] parameterTypes = new Class[]{Context.class, String.class, Boolean.TYPE};
         // Any failure, including a missing factory class, leaves the result null.
         api = factoryClass.getDeclaredMethod("createWXAPI", parameterTypes).invoke(factoryClass, args);
      } catch (Exception e) {
         ;
      }

      return api;
   }

   /**
    * Same flow as shareText, with the page URL as the media object.
    */
   public static void shareWebpage(Context context, String transaction, Object listener, String title, String description, String webpageUrl, byte[] thumbData, int scene) {
      try {
         Class webpageClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXWebpageObject");
         Object webpageObject = webpageClass.getConstructor(new Class[0]).newInstance(new Object[0]);
         webpageClass.getField("webpageUrl").set(webpageObject, webpageUrl);
         boolean valid = ((Boolean)webpageClass.getDeclaredMethod("checkArgs", new Class[0]).invoke(webpageObject, new Object[0])).booleanValue();
         if(!valid) {
            throw new IllegalArgumentException("webpageUrl param illegal!");
         } else {
            sendMediaMessage(context, transaction, listener, title, description, webpageObject, thumbData, scene);
         }
      } catch (ClassNotFoundException e) {
         ;
      } catch (InstantiationException e) {
         ;
      } catch (InvocationTargetException e) {
         ;
      } catch (NoSuchMethodException e) {
         ;
      } catch (NoSuchFieldException e) {
         ;
      } catch (IllegalAccessException e) {
         ;
      }
   }

   public static boolean isWeChatInstalled(Context context) {
      // Checks only that the package is installed; isApiSupported checks the supported API level.
      return PackageChecker.isInstalled(context, "com.tencent.mm");
   }

   /**
    * Returns false on any failure, including a missing SDK or a null API object.
    */
   public static boolean isApiSupported(Context context) {
      boolean supported = false;

      try {
         Object api = createWxApi(context, AppInfoStore.getImsi(context));
         // getMethod, unlike the getDeclaredMethod used elsewhere, also finds public methods the
         // interface inherits.
         Object supportedApi = getWxApiClass().getMethod("getWXAppSupportAPI", new Class[0]).invoke(api, new Object[0]);
         // The installed WeChat must report at least this API level.
         if(Integer.parseInt(String.valueOf(supportedApi)) >= 553779201) {
            supported = true;
         }
      } catch (Exception e) {
         ;
      }

      return supported;
   }
}
