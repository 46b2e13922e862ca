package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welneto.twentynineplus.R;

/**
 * An individual star particle.
 */
class StarParticle {
    private float   posX;
    private float   posY;
    private double velocityX;
    private double velocityY;
    private Bitmap  scaledBitmap;
    private Paint paint;
    private float age;
    private float maxAge;
    private int state;
    private int alpha;
    /**
     * Shared by every particle and decoded on the first construction only.
     */
    private static Bitmap starBitmap = null;

    /** Create a new star particle. */
    StarParticle(int x, int y, int lifetime, int radius, Context context) {
        posX  = x;
        posY  = y;
        state = 0;
        if (starBitmap == null) {
            starBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);
        }
        int targetW = starBitmap.getWidth();
        int targetH = starBitmap.getHeight();
        scaledBitmap = Bitmap.createScaledBitmap(starBitmap, targetW, targetH, true);
        // The lifetime is counted in update calls.
        maxAge = lifetime;
        age = 0.0f;
        alpha = 255;

        // pick a random velocity in [-radius, radius] on each axis
        double centerX = radius * 2;
        double centerY = radius * 2;
        velocityX = randomBetween(0, centerX);
        velocityX -= radius;
        velocityY = randomBetween(0, centerY);
        velocityY -= radius;
        paint = new Paint();


        // slow down particles whose velocity lies outside the circle
        if (velocityX*velocityX + velocityY*velocityY > radius*radius) {
            velocityX = velocityX * 0.2;
            velocityY = velocityY * 0.2;
        }
    }

    /** Picks a random number between a given range. */
    private double randomBetween(double a, double b) {
        return a + (b - a) * Math.random();
    }

    /** Draws the star to the canvas. */
    void draw(Canvas canvas) {
        canvas.drawBitmap(scaledBitmap, posX, posY, paint);
    }

    /** Returns true if the particle is still alive. */
    boolean isAlive() {
        // State 0 means alive and 1 means dead.
        return this.state == 0;
    }

    /** Animates the particle. */
    void update() {
        if (state == 1) {
            // particle is dead
            return;
        }

        // move the particle with it's velocity
        posX = (float) (posX + velocityX);
        posY = (float) (posY + velocityY);
        // fade out the alpha
        if (alpha <= 0) {
            state = 1;
        } else {
            age++;
            // maxAge * 2 makes it so the alpha drops to zero roughly
            // halfway through the particle's total time.
            alpha = (int)(255.0f - ((age / maxAge) * 2.0f * 255.0f));
            paint.setAlpha(alpha);
        }
        // if particle reaches the end of it's lifetime, don't animate
        if (age >= maxAge) {
            state = 1;
        }
    }
}
