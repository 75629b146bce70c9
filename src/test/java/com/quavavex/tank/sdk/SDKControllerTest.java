package com.quavavex.tank.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SDKControllerTest {
	public static class Engine extends Cocos2dxActivity {
	}

	private final List<String> lua = new ArrayList<String>();
	private SDKController controller;

	@Before
	public void setUp() {
		controller = new SDKController();
		controller.m_activity = Robolectric.setupActivity(Engine.class);
		Cocos2dxLuaJavaBridge.luaSide = (id, value) -> lua.add(id + " " + value);
		SDKController.registerLoginHandler(7);
	}

	@Test
	public void shareResultReachesTheLuaHandler() throws Exception {
		controller.onShareSuccess("?channel=egame", 0);
		Wait.until(() -> !lua.isEmpty());
		assertEquals("7 {\"type\":\"onShare\",\"plat\":\"?channel=egame\",\"sharetype\":0}", lua.get(0));
	}

	@Test
	public void saveToAlbumInsertsImagesOnly() throws Exception {
		File png = new File(controller.m_activity.getCacheDir(), "heart.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ShadowContentResolver album = shadowOf(controller.m_activity.getContentResolver());
		controller.saveToAlbum("assets/AsdkPublisher.txt", "text.png");
		assertEquals(1, album.getInsertStatements().size());
		assertEquals(1, album.getDeleteStatements().size());

		Uri next = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		album.registerOutputStream(next, saved);
		controller.saveToAlbum(png.getPath(), "heart.png");
		assertEquals(1, album.getDeleteStatements().size());
		assertTrue(saved.size() > 0);
		assertTrue(ShadowToast.showedToast("保存成功!"));
	}
}
