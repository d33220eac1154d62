/*
 * Shows a borderless notice dialog: one caller-supplied bitmap shown over a fixed background, with
 * a close icon beside it. The caller chains setBitmap and setListener before show(), and onCreate
 * builds the views once from those fields. Tapping the close icon only dismisses. Tapping the
 * content first forwards the tap to the caller's listener, if there is one, and then dismisses.
 * dismiss recycles the bitmap, so the dialog owns it from setBitmap onward.
 */
package com.tencent.crack.sdk.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.crack.sdk.widget.DlgContentIcon;
import com.tencent.crack.sdk.widget.DlgIcon;
import com.tencent.crack.sdk.widget.DlgNoticeLayout;
import com.tencent.mmm.libs.common.util.DisplayUtils;

/**
 * this is a dialog for show notice
 */
public class DlgNotice extends AlertDialog {

	/**
	 * Read only once, in addContentSrc during onCreate; after dismiss it is recycled and cleared,
	 * so callers must not draw or reuse it afterwards.
	 */
	private Bitmap bitmap;
	/**
	 * Optional; read at click time rather than at creation, so unlike the bitmap it still takes
	 * effect if set after show().
	 */
	private View.OnClickListener listener;
	
	public DlgNotice(Context context) {
		super(context);
	}

	/**
	 * Must run before the dialog is first shown, because onCreate copies the field into the
	 * content view only once; returns this so calls chain, as in new
	 * DlgNotice(ctx).setBitmap(b).setListener(l).show().
	 */
	public DlgNotice setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		return this;
	}
	
	/**
	 * Returns this for chaining; null is allowed and leaves a content tap with only the dismiss.
	 */
	public DlgNotice setListener(View.OnClickListener listener) {
		this.listener = listener;
		return this;
	}
	
	/*
	 * init view
	 * @see
	 * android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A ColorDrawable built with no color has color 0, which is fully transparent, so it
		// replaces the default dialog frame and only the custom layout shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable());
		ViewGroup root = new DlgNoticeLayout(getContext());
		// Children are added to root before root becomes the content view, so the whole tree is
		// attached in one step.
		initViews(root);
		setContentView(root);
	}

	/**
	 * Content goes in first and the close icon second, so the icon is the later child; in a layout
	 * that draws children in insertion order it paints above the content.
	 */
	private void initViews(ViewGroup root) {
		addContentSrc(root);
		addCloseIcon(root);
	}

	/*
	 * add the close icon
	 */
	private void addCloseIcon(ViewGroup root) {
		// The icon image is fixed: it is decoded from the embedded Base64 text on every onCreate,
		// not loaded from resources.
		ImageView close = new DlgIcon(getContext());
		String imageSrc =
				"iVBORw0KGgoAAAANSUhEUgAAAEAAAABCCAYAAADnodDVAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3ZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMDY3IDc5LjE1Nzc0NywgMjAxNS8wMy8zMC0yMzo0MDo0MiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDowNmU3MmEwNS1mOGMyLTM4NGYtOTE0NS1lZWQ2MzMzMWY5NmQiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6QkY2NURCNjBDNUQ2MTFFNjhFMjE4MjhGNkY1MzIwQzAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6QkY2NURCNUZDNUQ2MTFFNjhFMjE4MjhGNkY1MzIwQzAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTUgKFdpbmRvd3MpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NTM5Zjk4NjAtM2Y2OC0zNDQ1LWFhY2EtMTliZTAzYmE4NTQ3IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjA2ZTcyYTA1LWY4YzItMzg0Zi05MTQ1LWVlZDYzMzMxZjk2ZCIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/Prr/NhQAAApJSURBVHja1FsLUFTnFT67PIXdBV8IAiIgGrWtaYtWFG1w1DaobdRoJU1immFippP6iGaatIJRUqVJbKvtTCdTaxu1xjTjo1WJEQOJIhi1aWkqBJZdXvJUA/sAdmGX7Tk3d5d7L7vA7t292T0z38T8/+Xf833/6/z/PVem0d4HH1s8IgMxG/EQYiYiFhGFULLPGBA6RDuiFvE5ohpRgWjxpXPBPmr324gnENks6dFMySIBkS6oIzGKECcR//K2ozIvjgAisAXxE8QcHwlbhfgL4i121PiFANGIbYitiAkgjX2BOIw4hOj+qgSQITYj3kBMcvVQj0EPdTV3oKP1LqIF7rW3gl7XDaa+XgZk4eMiGKiiomFy7FSYMjUekQAzZs2FSKVqJB/I+ZcQbyNsUgowA/FXxGJnlb09Rrh1/SPQ1lZD5a0KUV09b34GpMycDfMXPwIRkQpXj11nO0MjhQAbEEcQw7rmXkcb3LxWAuWll6HHaPDqmI9UKGFR1kpYsGQZTJ4S5+wRPSIX8Z6vBJCxw32nsMJqsUDRmXfg6uULMDAw4NPJHxISAktXrobsdTkQFOx0EzvITgubNwUIZVffJ4QVn2CPf3jxLHS2tYCUFhMXD8tXrWVGhBM7ye5G/d4QgMj/A/F9YcWZE0fganERfJW2dEU2rHsy11nVJcQPRxNhNAFo2B9H/JhbeLdBC39/+y1o0qrBH2xaShps3LwFEqanCKv+hnhqpOkgH6XtA0LytVX/hSOHCv2GPBn5Qj6RbwIj3ws9HQGPC1dUhvzvCqHfbAJ/tNCwcMjd/jLMnPMNYdVGV7uDqxGQwm51DmttboR3jvzBb8mTkW/kY0tTg7DqTyynMQkgYyOrKG7hezjnux7cB3838pF8FVgUy0k2FgEoosrkr/Z/hnr15xAo1lBXw+xQAiNOz4wmAB1sXucW3Cwrxa3uIgSa0fZMvgvs1yxHlwLQqW4yN8K7cuEMBKoVnz8NFgsvMp3McnQqgII90jqMwlupIzxvGp083z9zSli8lXMTxRPgee55ng42FNsHuhEH4sKxCezFDU8AWh2fE859Xx9spDDiQCdUgW2x7wh2AejSMs1ea9B1Q3nJB+LvyFQqSF+40OO/T8/IYNoQa3Q8p0sYwX1GBleADcLeF3ueJ8cLfvsb2F14ADKzstz++yXLlsHuA/uZNsSKQFxuDd8RNjoEsNlsj3JrtCL3fDv5lLQ0kMvlsGtPvlsiEPmd+XnM31Ib3hBByMnOmQRIkMlksxxqGfRw59+3RP3YrDlzYHpq6tBW44YIXPJ2o7aoTTFGnIwG/VC4K5PR+4lE+hXeJKULTLF2+8YNOLivAAYHB90SwRl5aoPaojbFWl31/4RFGXL8gW9yS1oaG7yy+l4rKXFLhJHIU1veMDrQcQ3bnye32Qbncgvp+tpbNlYRpCDvjBtxD8bFYDq38IsHnV7dh+0EuATtIrBzURLyzrgR92CZTB7LLdR3d3k9GBlNBCnIf7nA87d25D4RBZDx3jaYTb658HAlgmBO+ow8w234ZY4CfZBHckvsr6t8JYJwTZCKPCNAXx//LgC5y8GPDOek5L8pt1qtvC6nl5S+MmervSfBkqcWNm6cYNRZe2kb7OE9FB4uGXka9u4GS6IECONzs1oHe+X9/QP3uIWq6PGSkac570nE6KlFKpW8/7dYLF3B/WZTa0REhCPQnjAxBprrNZKQ5y54rrbIstJSr/lC3LhG3OV9pr5abiElJkhN3t2w2VMTciPucp2um3dCmJqYJCl5KUUQciPu8pqa6jLeVcnsr4n+IboF8iS8HUkEMTdLDm4P8Y49oFbXXJe/uON5jclkchyTFEoVzH04XdQP1VRVQYNG41GQ40yEBo0WaqurRflEnBSqoZddyLlp+7bn6qiLzPc6O8q5D1NOjhgz6PWQt+NF0KrVDJE39+5zK8LjikBt5O3YAXqdTpRPQk7ImfKKzMEa7X3rxYvnzidOS8qxV87PzIKSonOi7gXtItBNjieXGSRCH4auNXfuMG2J2v4USoYT1yorP71A3JlJ+vLPt31oNpubHbFAVDSTkCTWyHExNzm3KypEkycjLsRp6FBkbn7lle1XHJeivb09ujp1De8dGOXeUEJSoFtwcAgsEPQ+cSXODgFwKJj3H8g/jucCh9yUikbZWIFuS1euYpIvh8Jfq564EmeHAGQ3KsrqtFo170Xao+s28f440Ix8z16fwyur19adIq6ObZZ7GfRawe5jVqulizt8VqxeF7ACkO/EYaj3LV2Fha+egC+TKvkC4JCwlZV9VHX79s3fC9cCSkULuKGPPgtzCIlbaWnxHeLqbAQw0eHmpx8/bTDoK7mFlIc3PXVmwJBPQl+FuYPEibiBILucJwAqMzgw0K89fOiNPbhYGLl1G57ZAuMnTvJ78uTjhs1bBOd+q5E4ETfi6FIAVgTj0aN//KzsWulr3PL4acmQk/sCk4rmr0a+kY8JScm8cuJCnIjbsJsoF201PfvspkuNjfXHuIWUf0d5eNET/G8kkE/OcgSRw3HiQpyc/Z3LRMnUlEkRuILOuVb2n30xMVN4b48DJVW2s7Pj/SWZD+dbLANVyLPXLQFYESZNiY2bUVR09WB09PhFwnp/Tpbu7u4qz85eurOjva0OObokOWq2OIoQhyIknTt3ZQ+OhGEZ45QuT5lklJAkdZBD+7yzdHns+UuPPbZ8L5JvRH5tI7UzFgEolyYRp0PM5eLybUlJyU8Kn6FUNMrG+viDC8K0NK8bfSTxyPfWMFEqN8jhzPkTK1csOoR+0IvAZu6e75EAHBHoO5W4o0dPLc9ckpUXFBQUKXyORgGl1/jykxn6dog+lhAabnU9uNoX4IJHpzzq9bbRyI9ZAO6aQHFGbu5PE1/42a5XlUrVPGfPEfnb5R979aOp9EXfZURweuzGIIf2edzq6P1340hzXpQA9t0B/5OGwy/k2PHTa9LTF2wNCgqOdvU8ZWfVq6uh/W4zdLa3IFqZLLReoxH6+82AIwnCwscxX4SNi4yEGJzbMbHxEJuQCMlps3nn+OG9bunG8Pbw00+tP49Dnuae2tVq7zUBWBHoa6VpFHh9Z+Fi5b69r+ckp6RuQiFUUiyASFxfX699Nz//pZOf3LhOc40OcE3IxeJuW6K+HEUh6NU6hV2h8+Z9K6Kg4M31qTNm/iA8PDzZF8RNJlO9pq72n3l5u05XVn5KPU3fA9U7i/AkEYAVgaJJGqf01oFZln/xy32zV65YlR0zJTYzLCwsUUz7dH3V2dFedrn4YtH+X+Xbr4ZpuNN87xbG9pILINgpaApQxokj6WLtuh/FrFm99utT4xNSo6LGJykUimmhoaET5fIglVwuD7fZbJbBwcFei8VioKFtNBqbdLquxtaWu5rzF85+dvbMu9y8Fupp+sReP5YVXlIBBGLQp3Z0CT+RdjCRzdHb6wd0VEdf+73tq0yCNSsIEcaCXtBHsP8OYeuoJy3ssCbQ3KZUDjMLqy+d+78AAwCfCjgCWFwcxAAAAABJRU5ErkJggg==";
		// The Base64 text is decoded twice, once for the bytes and once for their length; both
		// calls yield equal arrays, so the range covers the whole buffer. decodeByteArray returns
		// null if the bytes are not a decodable image.
		close.setImageBitmap(BitmapFactory.decodeByteArray(Base64.decode(imageSrc, Base64.DEFAULT),
				0, Base64.decode(imageSrc, Base64.DEFAULT).length));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses this class's dismiss, so closing via the icon also recycles the caller's
				// bitmap.
				DlgNotice.this.dismiss();
			}
		});
		root.addView(close);

	}

	/*
	 * add content
	 */
	private void addContentSrc(ViewGroup root) {
		// content
		ImageView content = new DlgContentIcon(getContext());
		// Decoded the same way as the close icon, but used as the view's background, so the
		// caller's bitmap is drawn over it as the foreground image.
		String imageSrc =
				"iVBORw0KGgoAAAANSUhEUgAAAjwAAAGICAYAAABFvDpkAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3ZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMDY3IDc5LjE1Nzc0NywgMjAxNS8wMy8zMC0yMzo0MDo0MiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDowNmU3MmEwNS1mOGMyLTM4NGYtOTE0NS1lZWQ2MzMzMWY5NmQiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6QjBFQUM1RTdDNURCMTFFNjgzMUI5OTE1MzdENTlDRjMiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6QjBFQUM1RTZDNURCMTFFNjgzMUI5OTE1MzdENTlDRjMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTUgKFdpbmRvd3MpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NTM5Zjk4NjAtM2Y2OC0zNDQ1LWFhY2EtMTliZTAzYmE4NTQ3IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjA2ZTcyYTA1LWY4YzItMzg0Zi05MTQ1LWVlZDYzMzMxZjk2ZCIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PmqpSNkAAAbMSURBVHja7NoxbptQHMBhY3kEZ6grRcpUkj1k6gGSq2Trcbpl6UHaA3QK2WM8RbIUMtiw0/ciQKg3AH2f9AzPePpPPz2c7Kt6NbjOdxfhkk4WAMCctMPquu40fLmZxM5VuFyaEwAwY+OhTZIkxxA9b2PwTGPn95+/P3a7r0WWbQszAwDmpGnOZV2/lw/333/GtgnRs4rRk4RNfI11E39UvlRPIXTujAsAmHn4PBe3+WO/fV2v+mOfeLIjdgCAJYhNE9um36Zj8MTXWMYDACzFpG3SzRA8//9nJ//2xaQAgFmpDh/j/aRtPk94AAAWTfAAAIIHAEDwAAAIHgAAwQMAIHgAAAQPAIDgAQAEDwCA4AEAEDwAAIIHAEDwAAAIHgAAwQMAIHgAAMEDACB4AAAEDwCA4AEAEDwAAIIHAEDwAAAIHgBA8AAACB4AAMEDACB4AAAEDwCA4AEAEDwAAIIHAEDwAAAIHgAAwQMAIHgAAAQPAIDgAQAQPAAAggcAQPAAAAgeAADBAwAgeAAABA8AgOABABA8AACCBwBA8AAACB4AAMEDACB4AAAEDwCA4AEABA8AgOABABA8AACCBwBA8AAAggcAQPAAAAgeAADBAwAgeAAABA8AgOABABA8AIDgAQAQPAAAggcAQPAAAAgeAADBAwAgeAAABA8AIHgAAAQPAIDgAQAQPAAAggcAQPAAAAgeAADBAwAIHgAAwQMAIHgAAAQPAIDgAQAQPAAAggcAQPAAAIIHAEDwAAAIHgAAwQMAIHgAAAQPAIDgAQAEDwCA4AEAEDwAAIIHAEDwAAAIHgAAwQMAIHgAAMEDACB4AAAEDwCA4AEAEDwAAIIHAEDwAAAIHgBA8AAACB4AAMEDACB4AAAEDwCA4AEAEDwAAIIHAEDwAAAIHgAAwQMAIHgAAAQPAIDgAQAQPAAAggcAQPAAAAgeAADBAwAgeAAABA8AgOABABA8AACCBwBA8AAACB4AAMEDACB4AAAEDwCA4AEAEDwAAIIHAEDwAAAIHgAAwQMAIHgAAAQPAIDgAQAQPAAAggcAQPAAAAgeAADBAwAIHgAAwQMAIHgAAAQPAIDgAQAQPAAAggcAQPAAAIIHAEDwAAAIHgAAwQMAIHgAAAQPAIDgAQAQPAAAggcAQPAAAAgeAADBAwAIHgAAwQMAIHgAAAQPAIDgAQAQPAAAggcAQPAAAIIHAEDwAAAIHgAAwQMAIHgAAAQPAIDgAQAEDwCA4AEAEDwAAIIHAEDwAAAIHgAAwQMAIHgAAMEDACB4AAAEDwCA4AEAEDwAAIIHAEDwAAAIHgBA8AAACB4AAMEDACB4AAAEDwCA4AEAEDwAAIIHABA8AACCBwBg7jZhtWGlTXMus2xbDA+qw4fpAACzFdumv23XffCs6vq9NBoAYCkmbdMm4eMirJu4K1+qpyzb3hkRADBnTXN+Lm7zx377ut5X9SncHOMuPjgc9r8mR0AAAHMKnTK2zCR2jl3XnZIQPJ+763x3FS6XRgUALESMnbd4MwZPHz3x9VY6WQAAc9IOK57sDF/+E2AAbDGAPyDlXTgAAAAASUVORK5CYII=";
		content.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), BitmapFactory
				.decodeByteArray(Base64.decode(imageSrc, Base64.DEFAULT), 0, Base64.decode(imageSrc,
						Base64.DEFAULT).length)));
		// The same pixel value goes on all four sides, so the caller's image sits inset from the
		// background by an equal border.
		int padding = DisplayUtils.dip2px(getContext(), 3.5f);
		content.setPadding(padding, padding, padding, padding);
		// CENTER draws the image at its own pixel size, centred, with no scaling; an image larger
		// than the view is cropped at its edges rather than shrunk.
		content.setScaleType(ImageView.ScaleType.CENTER);
		// Takes whatever the field holds at creation; if setBitmap was not called first, the field
		// is still null and only the background shows.
		content.setImageBitmap(bitmap);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DlgNotice.this.dismiss();
			}
		});
		// Calls the caller's listener before dismissing, so it still runs while the bitmap is
		// unrecycled and the dialog is on screen.
		content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				DlgNotice.this.dismiss();
			}
		});
		root.addView(content);
	}

	/*
	 * recycle the bitmap
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss() {
		// The dialog window is removed before the bitmap is recycled, so no view is left trying to
		// draw a recycled bitmap while still on screen.
		super.dismiss();
		// Clearing the field after recycling means a second dismiss, such as a tap on the content
		// followed by a back press, skips the recycle instead of running it twice on the same
		// bitmap.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
