package ru.renvelix.plaidy.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import ru.renvelix.plaidy.textures.TextureStyle
import ru.touchin.roboswag.components.utils.DimensionUtils

/**
 * An audiobook's texture: its style's gradient from the primary to the secondary colour, with the
 * texture bitmap tiled over it, in the shape of the type. Small and large books lie on a shadow in
 * the style's tertiary colour.
 */
class AudiobookTextureDrawable(context: Context, style: TextureStyle, private val type: Type) : Drawable() {

    enum class Type {
        SMALL_AUDIOBOOK_SQUARE,
        SMALL_AUDIOBOOK_CIRCLE,
        LARGE_BOOK_ROUND_RECTANGLE,
        // A full rectangle that slides up to a band at the top and back down
        ANIMATED_RECTANGLE,
        RECTANGLE
    }

    /**
     * The style holds colour resource ids, which are resolved once against this context.
     */
    private val startColor = ContextCompat.getColor(context, style.primaryColor)
    private val endColor = ContextCompat.getColor(context, style.secondaryColor)

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The texture is tiled in squares of the style's scale, in dp.
     */
    private val texturePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(style.texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT).apply {
            setLocalMatrix(Matrix().apply {
                // Each axis maps one texture bitmap to scale dp. For example, scale 48 at density
                // 2 with a 64px texture gives 96/64 = 1.5.
                setScale(DimensionUtils.dpToPixels(context, style.scale) / style.texture.width, DimensionUtils.dpToPixels(context, style.scale) / style.texture.height)
            })
        }
        // Out of 255, 40 keeps the texture faint over the gradient, at about 16% opacity.
        alpha = TEXTURE_ALPHA
    }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, style.tertiaryColor)
    }

    private val shadowOffset = DimensionUtils.dpToPixels(context, 2f)
    /**
     * Only the large type uses an 8dp radius and the others use 4dp, but only the two round-rect
     * types draw with it.
     */
    private val cornerRadius = DimensionUtils.dpToPixels(context, if (type == Type.LARGE_BOOK_ROUND_RECTANGLE) 8f else 4f)
    private val slidUpHeight = DimensionUtils.dpToPixels(context, SLID_UP_HEIGHT_DP)

    private val shapeBounds = RectF()
    private val shadowBounds = RectF()

    /**
     * How far the animated rectangle is slid up: 0 covers the bounds, 1 leaves the top band.
     */
    private var slideFraction = 0f
    private var slideAnimator: ValueAnimator? = null

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The gradient runs diagonally from the top-left corner to the bottom-right one, and it is
        // rebuilt on every bounds change.
        gradientPaint.shader = LinearGradient(bounds.left.toFloat(), bounds.top.toFloat(),
                bounds.right.toFloat(), bounds.bottom.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        shapeBounds.set(bounds)
        when (type) {
            Type.SMALL_AUDIOBOOK_SQUARE, Type.LARGE_BOOK_ROUND_RECTANGLE -> {
                // The shape gives up shadowOffset at the bottom. The shadow is the same rect moved
                // down by that amount, so only a strip shows below the shape.
                shapeBounds.bottom -= shadowOffset
                shadowBounds.set(shapeBounds)
                shadowBounds.offset(0f, shadowOffset)
                canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, shadowPaint)
                drawShape(canvas) { paint -> canvas.drawRoundRect(shapeBounds, cornerRadius, cornerRadius, paint) }
            }
            Type.SMALL_AUDIOBOOK_CIRCLE -> {
                // The radius leaves room for the offset. For example, 48px bounds with a 4px
                // offset give a 22px radius, with the centres 2px above and below the middle.
                val radius = (Math.min(shapeBounds.width(), shapeBounds.height()) - shadowOffset) / 2f
                canvas.drawCircle(shapeBounds.centerX(), shapeBounds.centerY() + shadowOffset / 2f, radius, shadowPaint)
                drawShape(canvas) { paint -> canvas.drawCircle(shapeBounds.centerX(), shapeBounds.centerY() - shadowOffset / 2f, radius, paint) }
            }
            Type.ANIMATED_RECTANGLE -> {
                // Slid up, only the band under the app bar stays textured.
                val bandHeight = Math.min(slidUpHeight, shapeBounds.height())
                // For example, 800px bounds, a 480px band and a fraction of 0.5 move the bottom up
                // by 160px.
                shapeBounds.bottom -= (shapeBounds.height() - bandHeight) * slideFraction
                drawShape(canvas) { paint -> canvas.drawRect(shapeBounds, paint) }
            }
            Type.RECTANGLE -> drawShape(canvas) { paint -> canvas.drawRect(shapeBounds, paint) }
        }
    }

    private inline fun drawShape(canvas: Canvas, shape: (Paint) -> Unit) {
        // The gradient is drawn first and the faint texture over it. Reversing the order would
        // paint the gradient over the texture.
        shape(gradientPaint)
        shape(texturePaint)
    }

    /**
     * Slides the animated rectangle up to its top band, as the sections screen opens.
     */
    fun slideUp() {
        slideTo(1f)
    }

    /**
     * Slides the animated rectangle back down over the whole bounds.
     */
    fun slideDown() {
        slideTo(0f)
    }

    private fun slideTo(fraction: Float) {
        // Cancelling first stops an older animation from writing slideFraction alongside the new
        // one.
        slideAnimator?.cancel()
        // Starting from the current fraction lets a reversal mid-slide carry on from where it
        // stands, with no jump.
        slideAnimator = ValueAnimator.ofFloat(slideFraction, fraction).apply {
            duration = SLIDE_DURATION_MILLIS
            addUpdateListener {
                // An ofFloat animator reports animatedValue as a boxed Float.
                slideFraction = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    /**
     * Alpha and colour filters are ignored; the drawable paints its own colours.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    /**
     * Round corners, circles and the slid-up rect leave parts of the bounds unpainted.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        private const val TEXTURE_ALPHA = 40
        private const val SLID_UP_HEIGHT_DP = 240f
        private const val SLIDE_DURATION_MILLIS = 300L
    }
}
