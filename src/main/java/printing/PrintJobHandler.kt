package printing

import android.print.PrintJob
import messaging.PrintResultSender

/** A print request being watched: the job (dropped once watching ends) and where its outcome goes. */
class PrintJobHandler(val resultSender: PrintResultSender, var printJob: PrintJob?)
