/*
 * Writes Android log lines that carry the calling file, method and line, but only while
 * DebugFlags.traceEnabled is set. Each call captures a stack trace and stores the caller in shared
 * private fields. The message is then built from those fields, so recordCaller must run before
 * formatMessage.
 */
package garsario

import android.util.Log

object MediaLogger {

    fun info(msg:String){
        if(DebugFlags.traceEnabled){
            val elements = Throwable().getStackTrace()
            recordCaller(elements)
            Log.i("GarsaRio",formatMessage(msg))
        }
    }

    fun debug(msg:String){
        if(DebugFlags.traceEnabled){
            val elements = Throwable().stackTrace
            recordCaller(elements)
            Log.d("GarsaRio",formatMessage(msg))
        }
    }

    private var callerFile: String = ""
    private var callerMethod: String = ""
    /**
     * Empty or -1 until the first traced call records a caller.
     */
    private var callerLine: Int = -1

    // Frame 1 is the code that called the logging method.
    private fun recordCaller(elements: Array<StackTraceElement>){
        callerFile = elements[1].fileName
        callerMethod = elements[1].methodName
        callerLine = elements[1].lineNumber
    }

    private fun formatMessage(msg:String):String = "$callerFile > $callerMethod[$callerLine] : $msg"

}
