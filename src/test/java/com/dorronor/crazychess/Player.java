package com.dorronor.crazychess;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;

/** Drives the game as a player does: touches on the engine's view, and time passing. */
final class Player {
	private final View mView;
	private final Camera mCamera;

	Player(final View pView, final Camera pCamera) {
		this.mView = pView;
		this.mCamera = pCamera;
	}

	/** A touch at a point of the camera's view (HUD and menu coordinates). */
	void touch(final int pAction, final float pCameraX, final float pCameraY) {
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pCameraX * this.mView.getWidth() / this.mCamera.getWidth(), pCameraY * this.mView.getHeight() / this.mCamera.getHeight(), 0);
		this.mView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A touch at a point of the scene, seen through the camera where it is now. */
	void touchScene(final int pAction, final float pSceneX, final float pSceneY) {
		this.touch(pAction, pSceneX - this.mCamera.getMinX(), pSceneY - this.mCamera.getMinY());
	}

	void tap(final Shape pShape) {
		final float x = pShape.getX() + pShape.getWidth() * 0.5f;
		final float y = pShape.getY() + pShape.getHeight() * 0.5f;
		this.touch(MotionEvent.ACTION_DOWN, x, y);
		this.touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A drag in the scene from a point to another, in a few moves. */
	void dragScene(final float pFromX, final float pFromY, final float pToX, final float pToY) {
		this.touchScene(MotionEvent.ACTION_DOWN, pFromX, pFromY);
		for (int i = 1; i <= 4; i++) {
			this.touchScene(MotionEvent.ACTION_MOVE, pFromX + (pToX - pFromX) * i / 4, pFromY + (pToY - pFromY) * i / 4);
		}
		this.touchScene(MotionEvent.ACTION_UP, pToX, pToY);
	}

	static void pass(final float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	@SuppressWarnings("unchecked")
	static <T> T field(final Object pObject, final String pName) {
		for (Class<?> type = pObject.getClass(); type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return (T) field.get(pObject);
			} catch (final NoSuchFieldException e) {
				continue;
			} catch (final IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("No field " + pName);
	}

	static void setField(final Object pObject, final String pName, final Object pValue) {
		try {
			final Field field = pObject.getClass().getDeclaredField(pName);
			field.setAccessible(true);
			field.set(pObject, pValue);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
