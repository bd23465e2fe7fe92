/*
 * Base screen for answering questions: a ViewPager2 shows one fragment per question from an
 * ExamSession, and both the page callback and the answer card move its currentIndex. onCreate
 * builds the pager and its callbacks, then fetches the user and calls the subclass's initLayout.
 * Answering a single-choice or judgment question flips forward automatically. onFinish runs on the
 * last answer, on every pause and on every fifth page change. Subclasses drive the clock through
 * startExam, startTimer and countdown.
 */
package app.exam.list

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixdalio.exam.api.QuestionModel
import com.ixdalio.exam.api.QuestionType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import databinding.ActivityExerciseBinding
import databinding.LayoutAnswerCardBinding
import user.getUserInfo

/*
* 答题界面基础Activity*/
abstract class ExerciseActivity : AppCompatActivity(), ExerciseQuestionFragment.OnQuestionFragmentListener, AnswerCardDialogFragment.AnswerCardListener {
    private lateinit var binding: ActivityExerciseBinding
    val viewModel: ExerciseViewModel by viewModels()
    var onEndOfPage: () -> Unit = {}
    /**
     * Shared exam state: the current page, the question count and the timer's seconds kept in
     * paperScore.
     */
    protected val progress = ExamSession()
    /**
     * True only while the inline card from showAnswerCard is on screen.
     */
    var answerCardShown = false

    protected abstract val onBackClick: () -> Unit

    protected abstract val onFinish: () -> Unit
    protected fun bindCallbacks() {
        binding.header.onBackClick = { onBackClick() }
        binding.header.onNumberClick = {showAnswerSheet() }
    }




    /**
     * Inline alternative to the dialog: the inflated card fills the container, and tapping it
     * hides the card and runs onBackClick.
     */
    fun showAnswerCard() {
        answerCardShown = true
        with(binding.answerCardContainer) {
            isVisible = true
            removeAllViews()
            val answerCard = LayoutAnswerCardBinding.inflate(layoutInflater, this, false)
            answerCard.root.setOnClickListener(::closeAnswerCard)
            addView(answerCard.root)
        }
    }

    private fun closeAnswerCard(view: android.view.View) {
        binding.answerCardContainer.isVisible = false
        answerCardShown = false
        onBackClick()
    }



    override fun getQuestionGroups(): Map<QuestionType, List<QuestionModel>> = progress.groupByType()



    override fun onQuestionAnswered( model: QuestionModel) {
        setResult(Activity.RESULT_OK)
        val position = progress.currentIndex
        // Only these types auto-advance, 500 ms later, to the page after whatever currentIndex
        // holds at that moment.
        val isAutoFlipType = model.type == QuestionType.Single || model.type == QuestionType.Judgment
        if (isAutoFlipType) {
            lifecycleScope.launch {
                delay(500L)
                binding.pager.setCurrentItem(progress.currentIndex + 1)
            }
        }
        // Checked right away, not after the delayed flip.
        if (progress.isLastQuestion) onFinish()
    }

    override fun onQuestionSelected(index: Int) {
        // The pager is rebuilt rather than scrolled, so the chosen page shows without animation.
        progress.selectQuestion(index)
        setupPager()
    }


    /**
     * Final so subclasses cannot reorder setup; initLayout runs last, after the pager, its adapter
     * and the page callbacks exist, once the user (whose id the paper requests carry) is known.
     */
    final override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExerciseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindCallbacks()
        binding.pager.apply {
            adapter = PagerAdapter()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Counts consecutive scroll reports resting exactly on the current page; any
                // movement resets both this count and lastPage.
                private var stableCount = 0
                private var lastPage = -1
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // 记录停留在当前页且偏移为0的次数
                    if (progress.currentIndex == position &&
                        positionOffset.toInt() == 0 && positionOffsetPixels == 0
                    ) {
                        stableCount++
                        lastPage = position
                    } else {
                        stableCount = 0
                        lastPage = -1
                    }

                }

                // Requires more than one resting report, so a single settle on the last page does
                // not trigger the end-of-page hook.
                override fun onPageScrollStateChanged(state: Int) {
                    // 最后一题上滚动停止且已多次停留在当前页时，触发 onEndOfPage
                    if (state == ViewPager2.SCROLL_STATE_IDLE && stableCount > 1 &&
                        progress.currentIndex == lastPage && progress.isLastQuestion) {
                        onEndOfPage()
                    }
                }
                // Counts page selections; every fifth selection calls onFinish and resets the
                // count, so the fifth and tenth selections trigger it.
                private var changeCount = 0
                override fun onPageSelected(position: Int) {
                    progress.currentIndex = position
                    updateCounter()
                    countPageChange()
                }

                private fun countPageChange() {
                    changeCount++
                    if (changeCount > 4) {
                        onFinish()
                        changeCount = 0
                    }
                }
            })
        }
        setupPager()
        // initLayout waits for the user info, so viewModel.userId is set before subclass setup
        // runs.
        getUserInfo { viewModel.userId = it.id; initLayout() }
    }

    override fun onDestroy() {
        // Stops the timer view's own countdown loop.
        binding.header.timerView.countdownGo = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // onFinish runs every time the activity pauses, not only when the exam ends.
        onFinish()
    }


    protected open fun showAnswerSheet() {
        AnswerCardDialogFragment.show(supportFragmentManager)
    }

    /**
     * A fresh adapter recreates the question fragments, and the jump to currentIndex has no
     * animation.
     */
    protected fun setupPager() {
        title = ""
        binding.pager.apply {
            adapter = PagerAdapter()
            setCurrentItem(progress.currentIndex, false)
        }
        updateCounter()
    }

    private fun updateCounter() {
        // Shown one-based: index 0 of 20 questions passes "1" and "20".
        binding.header.setProgress("${(progress.currentIndex + 1)}", "${(progress.questionCount)}")
    }

    protected fun bindTimer() {
        binding.header.timerView.run {
            onTimeEndCallback = { onTimeEnd() }
            // Each tick stores the timer's seconds in paperScore, the value setTimerDuration
            // starts from, so binding again continues from the last tick.
            onTimeTickCallback = { seconds -> progress.paperScore = seconds }
            setTimerDuration(progress.paperScore)
        }
    }

    /**
     * By default nothing happens when time runs out.
     */
    protected open fun onTimeEnd() = Unit

    private var examStarted = false

    /**
     * 开始考试：计时器从剩余时间开始，此后由定时任务每秒走一次（countdown）
     */
    protected fun startExam() {
        bindTimer()
        // The timer view's own one-second loop stops here, so the clock moves only by countdown().
        binding.header.timerView.run { countdownGo = false; removeCallbacks(this) }
        examStarted = true
    }

    /**
     * 考试开始前（试卷未加载或未通过检测）可直接退出，无需确认
     */
    protected fun canExit() = !examStarted

    /**
     * 定时任务：每秒执行一次，页面销毁时停止
     */
    protected fun startTimer(task: () -> Unit) {
        // The loop ends only when lifecycleScope is cancelled as the activity is destroyed.
        lifecycleScope.launch {
            while (true) {
                delay(1000L)
                task()
            }
        }
    }

    /**
     * 倒计时一秒（考试开始后）；时间用完时计时器调用 onTimeEnd
     */
    protected fun countdown() {
        // Runs the timer view's step once, the same Runnable whose self-scheduling startExam
        // removed; before startExam the call is ignored.
        if (examStarted) binding.header.timerView.run()
    }

    abstract fun initLayout()

    inner class PagerAdapter : FragmentStateAdapter(this@ExerciseActivity) {
        override fun getItemCount(): Int = progress.questionCount

        // Each page fragment gets the current viewModel.userId and its own position.
        override fun createFragment(position: Int): Fragment = ExerciseQuestionFragment.newInstance(viewModel.userId, position)
    }
}
