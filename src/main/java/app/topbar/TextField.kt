/*
 * Builds single-line input rows for a form: password, phone number and SMS code fields, each a
 * thin wrapper that fixes keyboard options, masking and trailing controls before handing off to
 * TextFieldCore. TextFieldCore lays out an optional label, a BasicTextField with a placeholder
 * overlay, the trailing slot and a bottom divider. The text itself is hoisted: each field shows
 * the value it is given and reports edits and clear taps through callbacks, keeping only UI state
 * such as password visibility or the SMS countdown locally.
 */
package app.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

//自定义密码输入框
@Composable
fun PasswordTextField(
    value: String, //当前输入框的值
    onValueChange: (String) -> Unit, //当输入的值发生变化时，会调用这个函数
    onClearClick: () -> Unit, //当点击清空按钮时，会调用这个函数
    modifier: Modifier = Modifier, //输入框的修饰符
    label: String = "", //标签
    placeholder: String = "请输入密码", //占位符

) {
    //用来跟踪密码是否可见状态
    val isPasswordVisible = remember { mutableStateOf(false) }

    // Visibility state is held with remember, so it survives recomposition but goes back to masked
    // when the field leaves composition; the Password keyboard type is only a hint to the input
    // method.
    TextFieldCore(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        keyboardOptions = KeyboardOptions(
            //密码类型键盘
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        ),
        //根据密码是否可见切换视觉效果
        visualTransformation = if (isPasswordVisible.value) {
            //不遮盖
            VisualTransformation.None
            //遮盖
        } else PasswordVisualTransformation(),

        trailingIcon = {
            if (value.isNotEmpty()) {
                //切换密码明文/密文的按钮，图标颜色随 isPasswordVisible 变化
                TrailingIconButton(
                    icon = R.drawable.ic_visibility,
                    enabled = isPasswordVisible.value,
                    onClick = {
                        isPasswordVisible.value = !isPasswordVisible.value
                    },
                )
                // Both trailing icons sit inside the isNotEmpty check, so an empty password field
                // shows neither the toggle nor the clear button.
                Spacer(modifier = Modifier.width(16.dp))
                // Passing enabled = false here only fixes the tint; the button still reacts to
                // taps, and emptying the text is left to the caller through onClearClick.
                TrailingIconButton(
                    icon = R.drawable.ic_clear,
                    enabled = false,
                    onClick = onClearClick,
                )
            }
        },
    )
}

//手机号自定义输入框
@Composable
fun PhoneTextField(
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    onClearClick: () -> Unit,
    label: String = "",
    placeholder: String = "请输入手机号码",

) {
    // Edits pass straight to the caller, so nothing here limits input to digits; the Phone
    // keyboard and ImeAction.Next are hints to the input method.
    TextFieldCore(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        keyboardOptions = KeyboardOptions(
            //电话类型键盘
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next,
        ),
        visualTransformation = VisualTransformation.None,
        trailingIcon = {
            if (value.isNotEmpty()) {
                // The clear icon appears only once something has been typed.
                TrailingIconButton(
                    icon = R.drawable.ic_clear,
                    enabled = false,
                    onClick = onClearClick,
                )
            }
        }
    )
}

//验证码自定义输入框
@Composable
fun SmsCodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onClearClick: () -> Unit,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    placeholder: String = "请输入验证码",
) {
    //按钮上显示的状态文本
    val actionButtonText = remember { mutableStateOf("获取验证码") }
    //验证码正在发送中的状态
    val isSending = remember { mutableStateOf(false) }
    //管理协程的作用域，供后续的异步操作使用
    val coroutineScope = rememberCoroutineScope()
    // Unlike the clear icon, the send-code button below sits outside the isNotEmpty check, so it
    // is shown even when the field is empty.
    TextFieldCore(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        keyboardOptions = KeyboardOptions(
            //数字类型键盘
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        visualTransformation = VisualTransformation.None,
        trailingIcon = {
            if (value.isNotEmpty()) {
                // The 32dp gap after it also appears only with text, keeping the send button flush
                // with the field while it is empty.
                TrailingIconButton(
                    icon = R.drawable.ic_clear,
                    enabled = false,
                    onClick = onClearClick,
                )
                //图标后加一个空隙
                Spacer(modifier = Modifier.width(32.dp))
            }
            //获取验证码按钮，发送中不可点击
            TextActionButton(
                //状态
                label = actionButtonText.value,
                enabled = !isSending.value,
                onClick = {
                    onActionClick()
                    //在后台线程执行一个倒计时的逻辑
                    flow {
                        // Counts down from 60 and emits 61 values, 60 through 0, about one second
                        // apart, so the button stays disabled for roughly a minute.
                        var countDownCount = 60
                        // The loop ends only through the return below; for example after emitting
                        // 0 the count drops to -1, the delay runs, and the flow completes.
                        while (true) {
                            //重复发送当前的倒计数
                            emit(countDownCount)
                            // Decrementing before the delay means the check below sees the next
                            // value, so 0 is still emitted before the loop stops.
                            countDownCount--
                            //每次递减后，暂停一秒钟
                            delay(1000L)
                            //如果倒计数变成负数，就停止
                            if (countDownCount < 0) {
                                // Ends the flow normally; the last value collected is 0, which
                                // onEach uses to restore the button.
                                return@flow
                            }
                        }
                    }.flowOn(Dispatchers.Default) //这个倒计时逻辑将在 Default 调度器的线程池上运行
                        .catch {
                            //捕获到任何异常时，重置状态
                            actionButtonText.value = "获取验证码"
                            // catch is placed before onEach, so it only handles failures from the
                            // countdown upstream, not from the state updates below; a cancelled
                            // scope ends the collection without reaching it.
                            isSending.value = false
                        }.onEach {
                            //负责每一秒更新UI状态
                            actionButtonText.value = if (it > 0) "${it}S后重新获取" else "获取验证码"
                            //当倒计时小于等于 0 时，表示验证码可以重新获取
                            isSending.value = it > 0
                        }.flowOn(Dispatchers.Main) //最终，这个 flow 会切换回到主线程，这样就能通过更新 UI 与用户交互
                        .launchIn(coroutineScope) //这个保证 flow 和组件生命周期一致，避免协程持续掉用
                }
            )
        },
    )
}

/**
 * Shared layout behind all three fields; callers choose keyboard, masking and trailing content,
 * while font size, spacing, colours and the divider are fixed here.
 */
@Composable
fun TextFieldCore(
    value: String, //输入框当前的值
    onValueChange: (String) -> Unit, //回调函数
    modifier: Modifier = Modifier, //Compose 的修饰符，用于定制组件大小、边距等
    label: String = "", //输入框的标签
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable () -> Unit = {},
) {
    // The caller's modifier applies to the whole column, so the divider below spans the same width
    // as the row.
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With an empty label the label text and its 15dp spacer are both skipped, and the
            // input starts at the left edge.
            if (label.isNotEmpty()) {
                Text(text = label, fontSize = 16.sp, color = colorGray)
                Spacer(modifier = Modifier.width(15.dp))
            }
            // weight(1f) gives the input all width left after the label and trailing content,
            // which keeps the trailing icons at the row's end.
            BasicTextField(
                //传递当前的输入值
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(weight = 1f), //让这个文本框占用 整行的剩余空间
                textStyle = TextStyle(
                    fontSize = 16.sp
                ),
                keyboardOptions = keyboardOptions,
                singleLine = true,
                visualTransformation = visualTransformation,
                //描述TextField中的装饰部分
                decorationBox = {
                    Column() {
                        // Spacers above and below the text give the row its vertical padding,
                        // since BasicTextField adds none of its own.
                        Spacer(modifier = Modifier.height(8.dp))
                        // The placeholder and the input are stacked in one Box, so the placeholder
                        // draws in the same spot as the text and disappears once the value is
                        // non-empty.
                        Box(contentAlignment = Alignment.CenterStart) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                if (value.isEmpty()) {
                                    Text(
                                        text = placeholder,
                                        fontSize = 16.sp,
                                        color = colorPurple
                                    )
                                }
                            }
                            // it is the inner text field supplied by BasicTextField; it must be
                            // invoked here or no editable text is drawn.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                //核心内容，这个实际上是用户输入的部分，框会预留一个位置（内容走到这里）
                                it()
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                },
            )

            //尾部图标按钮
            trailingIcon()

        }
        //输入框底部分隔线
        Divider(color = colorDivider, thickness = 0.5.dp)
    }
}

/**
 * 尾部图标按钮
 * @param icon 图标资源ID
 * @param enabled 是否以选中颜色显示图标（默认为false）
 * @param onClick 点击事件回调
 */
@Composable
fun TrailingIconButton(
    icon: Int,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    // The fixed 20dp size is smaller than IconButton's usual touch area, keeping the icons compact
    // in the row.
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(20.dp),
    ) {
        // enabled only selects the tint, red when true and purple otherwise; it never disables
        // clicks, and the icon has no content description.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = if (enabled) colorRed else colorPurple
        )
    }
}

/**
 * Text-only button used for the send-code action; unlike TrailingIconButton, enabled here really
 * blocks clicks.
 */
@Composable
fun TextActionButton(
    label: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = colorRed,
            disabledContentColor = colorGray,
        ),
    ) {
        // The colour set on the Text takes precedence over the button's content colours, so it is
        // chosen from enabled in the same way to keep the two in step.
        Text(
            text = label,
            fontSize = 16.sp,
            color = if (enabled) colorRed else colorGray
        )
    }
}
