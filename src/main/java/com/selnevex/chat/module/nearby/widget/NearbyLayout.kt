/*
 * Draws a radar-style display: three fixed rings, two pulsing filled circles around the view's
 * center, and ten pairs of item views that show nearby infos at random spots on the inner and
 * outer rings. Responses are filled into a DoubleBuffer, and startRound takes ten infos from it
 * per round. An animated round computes all spots at once on the io thread, binds and shows the
 * first view of each placed pair, then schedules a plain round 3.7 seconds later. A plain round
 * walks the placed pairs one at a time: every few seconds it finds a new spot off the main thread,
 * then cross-fades between the pair's two views. State shared by these steps includes running,
 * flipped, placementMap, ringOffset and pendingStep.
 */
package com.selnevex.chat.module.nearby.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.selnevex.chat.R
import com.selnevex.chat.data.model.nearby.NearbyInfo
import com.selnevex.chat.data.model.nearby.NearbyResponse
import com.selnevex.chat.util.LayoutUtils
import com.selnevex.chat.util.RandomUtil
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.Collections

class NearbyLayout : ConstraintLayout, DoubleBuffer.Callback2 {

  interface NearbyListener {
    fun onRefresh()

    fun apply()

    fun onItemClick(nearbyInfo: NearbyInfo?)
  }

  /**
   * Result of one createPlacement search, handed to the startRound callback: the pair to move, its
   * previous rect, the new rect, the info to bind, and the new rect's width divided by itemSize,
   * used as the view scale.
   */
  class Placement {
    var originRect: Rect? = null
    var rect: Rect? = null
    var info: NearbyInfo? = null
    var scale: Float = 0.toFloat()
    var pair: Pair<NearbyItemView, NearbyItemView>? = null
  }

  lateinit private var ringPaint: Paint
  lateinit private var outerRingPaint: Paint
  lateinit private var largeRingPaint: Paint
  private var fillPaint: Paint? = null
  /**
   * startRound takes infos from here in groups of ten, and onEmpty is this layout's callback from
   * it.
   */
  private val infoQueue = DoubleBuffer<NearbyInfo>(this)
  /**
   * Draw alphas of the two pulsing circles. The pulse animators set them, and dispatchDraw reads
   * them.
   */
  private var fillAlphaA = 255
  private var fillAlphaB = 255
  /**
   * Radii of the two pulsing circles. Each runs from minRadius up to maxRadius over one animator
   * cycle.
   */
  private var fillRadius = 0f
  private var rippleRadius = 0f
  /**
   * Counts the steps of the current plain round. It is set to 0 when the loop starts and
   * incremented before each later step.
   */
  private var ringOffset = 0
  /**
   * Diameters in px of the drawn rings and of the item sizes. The ring values are diameters, so
   * every radius below is the size divided by 2.
   */
  private val largeRingSize = ResourceUtils.dpToPx(480f)

  /**
   * Stays true until the first startRound that gets ten infos. Once it is false, the pulse
   * animators remove themselves at their next repeat. It is volatile because animator callbacks
   * read it.
   */
  @Volatile
  private var initial = true
  private val itemSize = ResourceUtils.dpToPx(80f)
  private val outerRingSize = ResourceUtils.dpToPx(350f)
  private val largeItemSize = ResourceUtils.dpToPx(60f)
  private val ringSize = ResourceUtils.dpToPx(216f)
  private val smallItemSize = ResourceUtils.dpToPx(50f)
  private var centerX = 0
  private var centerY = 0
  private val maxRadius = ResourceUtils.dpToPx(550f) / 2
  private val minRadius = ResourceUtils.dpToPx(23f).toFloat()
  private var rtl = false
  /**
   * Maps each of the ten view pairs to the rect it currently occupies. Rect(-1, -1, -1, -1) marks
   * a pair that has never been placed. The LinkedHashMap keeps insertion order, so
   * computePlacements hands its rects to pairs in creation order, and startPlacementLoop visits
   * pairs in that same order.
   */
  private var placementMap: MutableMap<Pair<NearbyItemView, NearbyItemView>, Rect> = LinkedHashMap()
  private var placementDisposable: Disposable? = null
  private var secondaryDisposable: Disposable? = null
  private var calculateAnimator: ValueAnimator? = null
  private var calculateAnimator2: ValueAnimator? = null
  private var rotationAnimator: ValueAnimator? = null
  /**
   * Minimum center-to-center distance between two spots on the same ring. computePlacements checks
   * against minDistance, and createPlacement checks against secondMinDistance.
   */
  private val minDistance = ResourceUtils.dpToPx(80f)
  private val secondMinDistance = ResourceUtils.dpToPx(80f)

  /**
   * Marks a round as in progress. It is volatile because createPlacement's search on the io thread
   * polls it and stops when it turns false.
   */
  @Volatile
  private var running = false
  // The round's next delayed step (a placement or the next round), so that it can be taken back.
  private var pendingStep: Runnable? = null
  private var listener: NearbyListener? = null
  /**
   * Chooses which view of a pair takes the new info in a plain round. Each plain round toggles it.
   * An animated round sets it to true, so the plain round that follows uses the second view and
   * fades out the first one, which assignInfos showed.
   */
  private var flipped = true

  /**
   * Resets every item view, then moves both views of each placed pair onto its rect. Scale is rect
   * width over itemSize: a 50dp outer item gives 50/80 = 0.625. In RTL the x offset is negated,
   * because the views are pinned to the parent's start edge, which is then the right side.
   */
  private fun clearPlacements() {
    resetItems()
    placementMap.keys.forEach {
      val rect = placementMap[it]
      if (rect != null && (rect.top != -1 || rect.bottom != -1 || rect.left != -1 || rect.right != -1)) {
        it.first?.apply {
          translationX = if (rtl) (-rect.left).toFloat() else rect.left.toFloat()
          translationY = rect.top.toFloat()
          val f = Math.abs(rect.right - rect.left) * 1f / itemSize
          scaleX = f
          scaleY = f
        }
        it.second?.apply {
          translationX = if (rtl) (-rect.left).toFloat() else rect.left.toFloat()
          translationY = rect.top.toFloat()
          val f = Math.abs(rect.right - rect.left) * 1f / itemSize
          scaleX = f
          scaleY = f
        }
      }
    }
  }

  constructor(context: Context) : super(context)
  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
  constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i)
  /**
   * Runs for every constructor, so the views, paints and animators exist before the first layout
   * or draw.
   */
  init {
    setupAnimators()
  }

  /**
   * Ends any round, drops the listener so no callbacks reach it, and cancels all three animators.
   * The pulse animators may already be null after removing themselves.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    reset()
    listener = null
    rotationAnimator?.apply {
      cancel()
      removeAllListeners()
      removeAllUpdateListeners()
    }
    calculateAnimator?.apply {
      cancel()
      removeAllListeners()
      removeAllUpdateListeners()
    }
    calculateAnimator2?.apply {
      cancel()
      removeAllListeners()
      removeAllUpdateListeners()
    }

  }

  /**
   * The center is only known from here on. Before the first size change it is (0, 0), and every
   * ring and spot would be computed around that point.
   */
  override fun onSizeChanged(i: Int, i2: Int, i3: Int, i4: Int) {
    super.onSizeChanged(i, i2, i3, i4)
    centerX = i / 2
    centerY = i2 / 2
  }

  /**
   * Resets both views of all ten pairs, placed or not.
   */
  private fun resetItems() {
    placementMap.keys.forEach {
      it.first?.reset()
      it.second?.reset()
    }
  }

  /**
   * Order matters: rtl is read before any translation uses it, and the paints are created before
   * any draw uses them.
   */
  private fun setupAnimators() {
    rtl = LayoutUtils.isRtlLayout()
    initItemViews()
    setupPaints()
    // Its value is never read. Each update only posts a redraw, which keeps the pulse circles
    // refreshing for as long as it runs.
    rotationAnimator = ValueAnimator.ofInt(0, 600).apply {
      addUpdateListener {
        postInvalidate()
      }
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.RESTART
      duration = 10000L
      start()
    }

    calculateAnimator = ValueAnimator.ofFloat(0f, 3f).apply {
      addUpdateListener { animation ->
        val animatedValue = animation.animatedValue as Float
        // At animatedValue 0 the alpha is 76 and the radius is minRadius. At 1.5 the alpha is 38
        // and the radius is halfway. At 3 the circle is fully transparent at maxRadius.
        fillAlphaA = ((3f - animatedValue) * 25.5).toInt()
        fillRadius = (maxRadius - minRadius) * animatedValue / 3f + minRadius
      }
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.RESTART
      duration = 4000L
      interpolator = AccelerateDecelerateInterpolator()
      addListener(object : AnimatorListenerAdapter(){
        override fun onAnimationRepeat(animator: Animator) {
          super.onAnimationRepeat(animator)
          // Once a round has started, this animator cancels itself at its next repeat. The removal
          // is posted so the animator is not cancelled from inside its own callback.
          if (!initial){
            post {
              calculateAnimator?.apply {
                cancel()
                removeAllListeners()
                removeAllUpdateListeners()
              }
              calculateAnimator = null
            }
          }
        }

        override fun onAnimationStart(animator: Animator) {
          super.onAnimationStart(animator)
        }
      })
    }


    calculateAnimator2 = ValueAnimator.ofFloat(0f, 3f).apply {
      addUpdateListener { animation ->
        val animatedValue = animation.animatedValue as Float
        fillAlphaB = ((3f - animatedValue) * 25.5).toInt()
        rippleRadius = (maxRadius - minRadius) * animatedValue / 3f + minRadius
      }
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.RESTART
      duration = 4000L
      // Starts half a 4 s cycle after the first pulse, so the two circles alternate.
      startDelay = 2000L
      interpolator = AccelerateDecelerateInterpolator()
      addListener(object : AnimatorListenerAdapter(){
        override fun onAnimationRepeat(animator: Animator) {
          super.onAnimationRepeat(animator)
          if (!initial){
            post {
              calculateAnimator2?.apply {
                cancel()
                removeAllListeners()
                removeAllUpdateListeners()
              }
              calculateAnimator2 = null
            }

          }
        }

        override fun onAnimationStart(animator: Animator) {
          super.onAnimationStart(animator)
          // If a round has already started when this animator reports its start, it removes itself
          // right away.
          if (!initial){
            post {
              calculateAnimator2?.apply {
                cancel()
                removeAllListeners()
                removeAllUpdateListeners()
              }
              calculateAnimator2 = null
            }
          }
        }
      })
    }
    calculateAnimator?.start()
    calculateAnimator2?.start()
  }

  /**
   * Creates ten pairs of item views. Each view gets its own id so ConstraintSet can address it,
   * and is pinned to the parent's top and start with no margin, so translationX and translationY
   * alone position it.
   */
  private fun initItemViews() {
    (0 .. 9).forEach {
      val nearbyItemView = NearbyItemView(context)
      nearbyItemView.id = 0x1001 + it
      addView(nearbyItemView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
      val nearbyItemView2 = NearbyItemView(context)
      nearbyItemView2.id = 0x2001 + it
      addView(nearbyItemView2, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
      val constraintSet = ConstraintSet()
      constraintSet.clone(this)
      constraintSet.connect(nearbyItemView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
      constraintSet.connect(nearbyItemView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
      constraintSet.connect(nearbyItemView2.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
      constraintSet.connect(nearbyItemView2.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
      constraintSet.applyTo(this)
      setConstraintSet(null)
      // Every pair starts with the unplaced marker rect.
      placementMap[Pair(nearbyItemView, nearbyItemView2)] = Rect(-1, -1, -1, -1)
    }
  }

  private fun setupPaints() {
    ringPaint = Paint().apply {
      strokeCap = Paint.Cap.SQUARE
      isAntiAlias = true
      style = Paint.Style.STROKE
      color = ResourceUtils.getColor(R.color.nearby_stroke)
      strokeWidth = ResourceUtils.dpToPx(3f).toFloat()
    }
    // Copies ringPaint's stroke settings, so only the color differs between the three rings.
    outerRingPaint = Paint(ringPaint).apply {
      color = ResourceUtils.getColor(R.color.nearby_stroke2)
    }
    largeRingPaint = Paint(ringPaint).apply {
      color = ResourceUtils.getColor(R.color.nearby_stroke3)
    }
    // Its alpha is overwritten before each pulse circle is drawn.
    fillPaint = Paint().apply {
      isAntiAlias = true
      style = Paint.Style.FILL
      color = ResourceUtils.getColor(R.color.white_alpha_10)
    }
  }

  fun restart() {
    reset()
  }

  fun isRunning(): Boolean {
    return running
  }

  fun isRtlLayout(): Boolean {
    return rtl
  }

  /**
   * Stops the current round. Clearing running makes the io search and the placement callbacks stop
   * at their next check. Disposing both subscriptions drops any pending results. flipped goes back
   * to true for the next round.
   */
  fun reset() {
    flipped = true
    running = false
    if (placementDisposable != null && !placementDisposable!!.isDisposed) {
      placementDisposable!!.dispose()
    }
    if (secondaryDisposable != null && !secondaryDisposable!!.isDisposed) {
      secondaryDisposable!!.dispose()
    }
    resetItems()
    removeCallbacks(null)
    // Takes back the pending delayed startRound or scheduleNextPlacementOf step, so no step of the
    // old round runs after a reset.
    removeCallbacks(pendingStep)
  }

  private fun applyResponse(nearbyResponse: NearbyResponse) {
    // Only fills the queue; starting a round is up to the callers.
    this.infoQueue.fill(nearbyResponse.nearbyInfos)
  }

  /**
   * Asks the listener for new data when the queue reports it is empty.
   */
  override fun onEmpty() {
    listener?.onRefresh()
  }

  /**
   * With a null or empty response, the listener's apply is called and the queue is left as it was.
   * Otherwise the infos are queued, and a plain round starts only if none is running. While a
   * round runs, new infos wait in the queue.
   */
  fun updateResponse(nearbyResponse: NearbyResponse?) {
    if (nearbyResponse?.nearbyInfos == null || nearbyResponse.nearbyInfos!!.size == 0) {
      listener?.apply()
      return
    }
    applyResponse(nearbyResponse)
    if (!running) {
      startRound(false)
    }
  }

  /**
   * The listener is set first, so apply, onRefresh and item clicks from this response reach it.
   */
  fun updateResponseWithListener(nearbyResponse: NearbyResponse?, nearbyListener: NearbyListener?) {
    listener = nearbyListener
    updateResponseAnimated(nearbyResponse, true)
  }

  /**
   * When z is true, an animated round is started even if one is running, which replaces it.
   */
  fun updateResponseAnimated(nearbyResponse: NearbyResponse?, z: Boolean) {
    if (nearbyResponse?.nearbyInfos == null || nearbyResponse.nearbyInfos!!.size == 0) {
      listener?.apply()
      return
    }
    applyResponse(nearbyResponse)
    startRound(z)
  }

  /**
   * is p1 in range of p2 with distance
   */
  private fun isWithinDistance(p1: Point, p2: Point, r: Int): Boolean {
    // Compares squared distances, so no square root is needed. The test is strict: with r = 50,
    // points 30 apart in x and 40 in y give 2500 < 2500, which is false, so they count as far
    // enough apart.
    return Math.pow(Math.abs(p1.y - p2.y).toDouble(), 2.0) +
      Math.pow(Math.abs(p1.x - p2.x).toDouble(), 2.0) < Math.pow(r.toDouble(), 2.0)
  }

  override fun dispatchDraw(canvas: Canvas) {
    // The rings are drawn first and the pulse circles next. super.dispatchDraw comes last, so the
    // item views appear on top.
    canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), (ringSize / 2).toFloat(), ringPaint)
    canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), (outerRingSize / 2).toFloat(), outerRingPaint)
    canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), (largeRingSize / 2).toFloat(), largeRingPaint)
    fillPaint?.alpha = fillAlphaA
    fillPaint?.apply {
      canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), fillRadius, this)
    }
    fillPaint?.alpha = fillAlphaB
    fillPaint?.apply {
      canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), rippleRadius, this)
    }
    super.dispatchDraw(canvas)
  }

  /**
   * Binds the given infos to the first view of each placed pair in shuffled order and shows them
   * with staggered delays. The caller must pass at least as many infos as there are placed pairs;
   * startRound passes ten, and there are at most ten pairs.
   */
  private fun assignInfos(contacts: List<NearbyInfo>) {
    val list = mutableListOf<Pair<NearbyItemView, NearbyItemView>>()
    placementMap.keys.forEach {
      val rect = placementMap[it]
      if (rect != null && (rect.top != -1 || rect.bottom != -1 || rect.left != -1 || rect.right != -1)) {
        list.add(it)
      }
    }
    Collections.shuffle(list)
    val size = list.size
    var j = 0
    repeat(size){ i ->
      val pair = list[i]
      if (pair.first == null){
        return@repeat
      }
      val nearbyInfo = contacts[i]
      pair.first?.bind(nearbyInfo)
      // The start delay accumulates: the first item gets 50 to 500, and each later item adds -150
      // to 350, so a delay can also shrink. For example, 300 followed by -100 gives 200.
      j += (if (i == 0) RandomUtil.randomInt(50, 500) else RandomUtil.randomInt(-150, 350))
      if (i == list.size -1){
          // Only the last item's show end clears running. The delayed startRound(false) then
          // begins a plain round.
          pair.first?.show(i, 200, 1200, j, object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animator: Animator) {
              super.onAnimationEnd(animator)
              setRunning(false)
            }
          })
      }else{
        pair.first?.show(i, 200, 1200, j, null)
      }

      pair.first?.setOnClickListener {
        listener?.onItemClick(nearbyInfo)
      }
    }
  }

  /**
   * Euclidean distance from the view center, truncated to Int.
   */
  private fun getDistanceFromCenter(point: Point): Int {
    return Math.sqrt(Math.pow(Math.abs(point.y - centerY).toDouble(), 2.0) +
      Math.pow(Math.abs(point.x - centerX).toDouble(), 2.0)).toInt()
  }

  /**
   * Picks random positions on the inner ring (up to 4) and the outer ring (up to 6)
   * that keep a minimum distance from each other, giving up after one second.
   */
  private fun computePlacements(cb: Consumer<List<Rect>>) {
    // Drops any earlier search and any placement loop, so only one result reaches the callback.
    if (this.placementDisposable != null && !this.placementDisposable!!.isDisposed()) {
      this.placementDisposable!!.dispose()
    }
    if (this.secondaryDisposable != null && !this.secondaryDisposable!!.isDisposed()) {
      this.secondaryDisposable!!.dispose()
    }
    this.placementDisposable = Observable.create(object : ObservableOnSubscribe<List<Rect>> {
      override fun subscribe(emitter: ObservableEmitter<List<Rect>>) {
        val currentTimeMillis = System.currentTimeMillis()
        val hashSet = HashSet<Point>()
        val hashSet2 = HashSet<Point>()
        // Stops once it has four inner and six outer points, or after one second. In the second
        // case the list emitted is shorter than ten.
        while (hashSet2.size + hashSet.size != 10 && Math.abs(System.currentTimeMillis() - currentTimeMillis) < 1000) {
          if (hashSet.size < 4) {
            val nextInt = RandomUtil.randomInt(centerX - ringSize / 2, ringSize / 2 + centerX)
            // y comes from the circle equation: with radius 300 px and x offset 180 px, sqrt(300²
            // - 180²) = 240. A random choice then puts the point in the upper or the lower half.
            val sqrt = Math.sqrt(Math.pow((ringSize / 2).toDouble(), 2.0) - Math.pow(Math.abs((centerX - nextInt)).toDouble(), 2.0)).toInt()
            var nextInt2 = centerY + sqrt
            val upperY = centerY - sqrt

            var insufficient = false
            val z = RandomUtil.nextBoolean()
            // Spacing is checked only against points on the same ring. Points on the inner and
            // outer rings are never compared.
            for (point in hashSet) {
              if (isWithinDistance(point, Point(nextInt, if (z) nextInt2 else upperY), minDistance)) {
                insufficient = true
                break
              }
            }
            if (!insufficient) {
              if (!z) {
                nextInt2 = upperY
              }
              hashSet.add(Point(nextInt, nextInt2))
            }
          }
          if (hashSet2.size < 6) {
            val i = RandomUtil.randomInt(centerX - outerRingSize / 2, outerRingSize / 2 + centerX)
            val dpToPx = ResourceUtils.dpToPx(30f)
            val screenWidth = ViewUtils.getScreenWidth(getContext())
            val dpToPx2 = ResourceUtils.dpToPx(30f)
            // An outer point is used only if its x is at least 30dp from both screen edges. Inner
            // points skip this check.
            if ((dpToPx + i <= screenWidth) && (i - dpToPx2 >= 0)){
              val sqrt2 = Math.sqrt(Math.pow((outerRingSize / 2).toDouble(), 2.0) - Math.pow(Math.abs(centerX - i).toDouble(), 2.0)).toInt()
              var lowerY = centerY + sqrt2
              val upperY = centerY - sqrt2

              val z2 = RandomUtil.nextBoolean()
              var insufficient2 = false
              for (point in hashSet2) {
                if (isWithinDistance(point, Point(i, if (z2) lowerY else upperY), minDistance)) {
                  insufficient2 = true
                  break
                }
              }
              if (!insufficient2) {
                if (!z2) {
                  lowerY = upperY
                }
                hashSet2.add(Point(i, lowerY))
              }
            }
          }
        }
        val arrayList = mutableListOf<Rect>()
        hashSet.forEach {
          // Inner items are itemSize squares centered on their point.
          arrayList.add(Rect((it.x) - (itemSize / 2), (it.y) - (itemSize / 2), (itemSize / 2) + (it.x), (itemSize / 2) + (it.y)))
        }
        hashSet2.forEach {
          // Outer items are not centered. The top-left corner sits itemSize/2 up and left of the
          // point, and the side is small or large. For example, a 50dp item spans from -40dp to
          // +10dp around its point.
          val i = if (RandomUtil.nextBoolean()) smallItemSize else largeItemSize
          arrayList.add(Rect((it.x) - (itemSize / 2), (it.y) - (itemSize / 2),
            (it.x) - (itemSize / 2) + (i), (it.y) - (itemSize / 2) + (i)))
        }
        // Inner rects come first, then outer rects. The callback receives the list on the main
        // thread.
        emitter.onNext(arrayList)
        emitter.onComplete()
      }
    }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread()).subscribe(cb)
  }

  /**
   * Runs after already-posted main-thread work. It collects the placed pairs in map order and
   * starts the chain with the first pair and the first info.
   */
  private fun startPlacementLoop(list: MutableList<NearbyInfo>, cb: Consumer<Placement>) {
    if (secondaryDisposable != null && !secondaryDisposable!!.isDisposed()) {
      secondaryDisposable!!.dispose()
      secondaryDisposable = null
    }
    post {
      val list2 = mutableListOf<Pair<NearbyItemView, NearbyItemView>>()
        placementMap.keys.forEach {
          val rect = placementMap[it]
          if (rect != null && (rect.top != -1 || rect.bottom != -1 || rect.left != -1 || rect.right != -1)) {
            list2.add(it)
          }
        }
      ringOffset = 0
        // With no placed pair, the round ends at once and a new plain round is tried.
        if (list2.isEmpty()){
          setRunning(false)
          startRound(false)
        }else{
          val pair = list2.removeAt(0)
          this.scheduleNextPlacement(list2, pair, this.placementMap[pair], list.removeAt(0), list, cb)
        }
    }

  }

  /**
   * Each step is one search followed by one scheduled next step. The chain stops when running is
   * false, either here or when the result arrives. rect must be non-null; every pair taken from
   * placementMap has one.
   */
  private fun scheduleNextPlacement(list: MutableList<Pair<NearbyItemView, NearbyItemView>>, pair: Pair<NearbyItemView, NearbyItemView>, rect: Rect?, nearbyInfo: NearbyInfo?, list2: MutableList<NearbyInfo>, cb: Consumer<Placement>?) {
    if (running) {
      // The search for a spot runs on the io thread; only its placement comes to the main thread.
      secondaryDisposable = (Observable.just(rect!!).flatMap {
        rect1 ->
        createPlacement(pair, ringOffset, rect1, nearbyInfo)
      }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())).subscribe(Consumer<Placement> {
        if (this@NearbyLayout.isRunning()) {
          if (cb != null) {
            cb.accept(it)
          }
          scheduleNextPlacementOf(list, list2, cb)
        }
      }, Consumer<Throwable> {
        // A placement that found no spot ends here. The loop moves on either way.
        if (this@NearbyLayout.isRunning()) {
          Log.getStackTraceString(it)
          scheduleNextPlacementOf(list, list2, cb)
        }
      })
    }
  }

  /**
   * Finds a free position on one of the two rings for the given pair, stores it in the
   * placement map and emits it; emits an error when no position was found within one second.
   */
  private fun createPlacement(pair: Pair<NearbyItemView, NearbyItemView>, i2: Int, rect: Rect?, nearbyInfo: NearbyInfo?): Observable<Placement> {
    return Observable.create(object : ObservableOnSubscribe<Placement> {
      override fun subscribe(emitter: ObservableEmitter<Placement>) {
        val currentTimeMillis = System.currentTimeMillis()
        var placementRect: Rect? = null
        val hashSet = HashSet<Point>()
        val hashSet2 = HashSet<Point>()
        placementMap.values.forEach {
          val point = Point((it.right + it.left) / 2, (it.bottom + it.top) / 2)
          // Each existing center is sorted to the ring its distance is closer to. For example, 110
          // px from center with ring radii 108 and 175 goes to the inner set.
          if (Math.abs(getDistanceFromCenter(point) - ringSize / 2) < Math.abs(getDistanceFromCenter(point) - outerRingSize / 2)) {
            hashSet.add(point)
          } else {
            hashSet2.add(point)
          }
        }
        while (Math.abs(System.currentTimeMillis() - currentTimeMillis) < 1000) {
          // Ends without a value when the round is stopped. No callback runs, so the chain ends.
          if (!running) {
            emitter.onComplete()
            return
          }
          val z = RandomUtil.nextBoolean()
          val radius = (if (z) ringSize else outerRingSize) / 2
          val nextInt = RandomUtil.randomInt(centerX - radius, centerX + radius)
          val sqrt = Math.sqrt(Math.pow(radius.toDouble(), 2.0) - Math.pow(Math.abs(centerX - nextInt).toDouble(), 2.0)).toInt()
          val lowerY = centerY + sqrt
          val upperY = centerY - sqrt
          val dpToPx = ResourceUtils.dpToPx(30f)
          val screenWidth = ViewUtils.getScreenWidth(getContext())
          val dpToPx2 = ResourceUtils.dpToPx(30f)
          // Here the 30dp screen-edge check applies to candidates on both rings.
          if ((dpToPx + nextInt <= screenWidth) && (nextInt - dpToPx2 >= 0)) {
            val z2 = RandomUtil.nextBoolean()
            var tooClose = false
            for (point in if (z) hashSet else hashSet2) {
              if (isWithinDistance(point, Point(nextInt, if (z2) lowerY else upperY), secondMinDistance)) {
                tooClose = true
                break
              }
            }
            if (!tooClose) {
              val size = if (z) {
                itemSize
              } else {
                if (RandomUtil.nextBoolean()) smallItemSize else largeItemSize
              }
              val point2 = Point(nextInt, if (!z2) upperY else lowerY)
              placementRect = Rect(point2.x - (itemSize / 2), point2.y - (itemSize / 2),
              (point2.x - (itemSize / 2)) + size, (point2.y - (itemSize / 2)) + size)
              break
            }
          }
        }
        val newRect = placementRect
        if (newRect != null) {
          val placement = Placement()
          placement.pair = pair
          placement.rect = newRect
          placement.originRect = rect
          placement.scale = Math.abs(newRect.right - newRect.left) * 1f / itemSize
          placement.info = nearbyInfo
          // The map is updated on the io thread before the placement is emitted.
          placementMap.put(pair, newRect)
          emitter.onNext(placement)
        } else
          emitter.onError(IllegalArgumentException("failed to place item in position"))
        emitter.onComplete()
      }
    })
  }

  /**
   * Needs ten infos from the queue. With fewer it returns without changing running or the views.
   */
  private fun startRound(z: Boolean) {
    val buffer = this.infoQueue.take(10)
    if(buffer.size < 10){
      return
    }
    if (buffer.isNotEmpty()) {
      initial = false
      running = true
      if (z) {
        flipped = true
        // A round still running stops here (computePlacements drops its search), so only one
        // placement loop runs.
        removeCallbacks(pendingStep)
        // Assigns the returned rects to pairs in map order. If fewer than ten spots were found,
        // the remaining pairs keep their previous rects.
        computePlacements(Consumer<List<Rect>> { list ->
          val size = list.size
          var i = 0
            for(pair in this.placementMap.keys){
              if (size == i) {
                break
              }
              this.placementMap.put(pair, list[i])
              i++
            }
          clearPlacements()
          assignInfos(buffer)
          // pendingStep keeps this delayed start so reset or a new animated round can remove it.
          postDelayed(Runnable { startRound(false) }.also { pendingStep = it }, 3700L)
        })
        return
      }
      flipped = !flipped
      // The callback runs on the main thread for each placement found. It moves and binds the
      // incoming view, then shows it one frame later and sets its click listener only after the
      // show animation ends. The outgoing view loses its click listener at once and fades out.
      startPlacementLoop(buffer.toMutableList(), Consumer<Placement> {
        placement ->
        if (placement?.rect != null && placement.pair != null) {
          if (flipped) {
            // the first view of the pair shows the new info, the second one fades out
            if (placement.pair?.first != null && placement.info != null) {
              val left = placement.rect?.left ?: 0
              placement.pair?.first?.translationX = (if (isRtlLayout()) -left else left).toFloat()
              placement.pair?.first?.translationY = placement.rect?.top?.toFloat() ?: 0f
              placement.pair?.first?.scaleX = placement.scale
              placement.pair?.first?.scaleY = placement.scale
              placement.pair?.first?.bind(placement.info)
              placement.pair?.first?.post {
                placement.pair?.first?.show(1, 800, 1200, 0, object : AnimatorListenerAdapter() {
                  override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    placement.pair?.first?.setOnClickListener {
                      listener?.onItemClick(placement.info)
                    }
                  }
                })
              }
            }
            if (placement.pair?.second != null) {
              placement.pair?.second?.setOnClickListener(null)
              placement.pair?.second?.hide(1, 400, 600, 0, null)
            }
          } else {
            // the second view of the pair shows the new info, the first one fades out
            if (placement.pair?.second != null && placement.info != null) {
              val left = placement.rect?.left ?: 0
              placement.pair?.second?.translationX = (if (isRtlLayout()) -left else left).toFloat()
              placement.pair?.second?.translationY = placement.rect?.top?.toFloat() ?: 0f
              placement.pair?.second?.scaleX = placement.scale
              placement.pair?.second?.scaleY = placement.scale
              placement.pair?.second?.bind(placement.info)
              placement.pair?.second?.post {
                placement.pair?.second?.show(1, 800, 1200, 0, object : AnimatorListenerAdapter() {
                  override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    placement.pair?.second?.setOnClickListener {
                      listener?.onItemClick(placement.info)
                    }
                  }
                })
              }
            }
            if (placement.pair?.first != null) {
              placement.pair?.first?.setOnClickListener(null)
              placement.pair?.first?.hide(1, 400, 600, 0, null)
            }
          }
        }
      })
    }
  }

  /**
   * Waits randomInt(2000, 3000) + 1000 ms, for example 2500 + 1000 = 3500 ms, before the next
   * step. When no info is left, the pair is still moved, but the startRound callback skips showing
   * the incoming view and only hides the outgoing one.
   */
  private fun scheduleNextPlacementOf(list: MutableList<Pair<NearbyItemView, NearbyItemView>>, list2: MutableList<NearbyInfo>, cb: Consumer<Placement>?) {
    postDelayed(Runnable {
      ringOffset++
      if (list.isNotEmpty()){
        val pair = list.removeAt(0)
        val nearbyInfo = if (list2.isNotEmpty()) {
          list2.removeAt(0)
        } else {
          null
        }
        // Ends the loop without starting a new round once ringOffset reaches the number of pairs.
        if (ringOffset < 0 || ringOffset >= placementMap.size){
          setRunning(false)
          return@Runnable
        }
        scheduleNextPlacement(list, pair, placementMap[pair], nearbyInfo, list2, cb)
      }else{
        // All pairs are done, so the next round starts. Its infos come from the queue.
        setRunning(false)
        startRound(false)
      }
    }.also { pendingStep = it }, RandomUtil.randomInt(2000, 3000) + 1000L)
  }

  /**
   * Replaces the reference that the repeat listener and onDetachedFromWindow cancel. The new
   * animator is not started here.
   */
  fun setCalculateAnimator(calculateAnimator: ValueAnimator?) {
    this.calculateAnimator = calculateAnimator
  }

  /**
   * Only translations set after this call use the new flag. Views already placed keep their
   * offsets.
   */
  fun setRtL(rtl: Boolean) {
    this.rtl = rtl
  }

  /**
   * Setting this to false stops the io search and the step chain at their next check. Scheduled
   * delayed steps are not removed.
   */
  fun setRunning(running: Boolean) {
    this.running = running
  }

  fun setCalculateAnimator2(calculateAnimator: ValueAnimator?) {
    this.calculateAnimator2 = calculateAnimator
  }

  fun getCalculateAnimator(): ValueAnimator? {
    return this.calculateAnimator
  }

  fun getCalculateAnimator2(): ValueAnimator? {
    return this.calculateAnimator2
  }
}
