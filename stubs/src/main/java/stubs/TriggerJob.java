// Stand-in for the xxl-job admin: sends one trigger for a named handler to the executor, as the admin's scheduler does.
package stubs;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.XxlRpcInvokerFactory;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

/**
 * Usage: TriggerJob [handler [executorAddress [accessToken]]], by default report-task-handler at
 * http://127.0.0.1:9999/.
 */
public class TriggerJob {

    public static void main(String[] args) throws Exception {
        String handler = args.length > 0 ? args[0] : "report-task-handler";
        String address = args.length > 1 ? args[1] : "http://127.0.0.1:9999/";
        String accessToken = args.length > 2 ? args[2] : "";

        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setVersion(null);
        reference.setTimeout(30000);
        reference.setAddress(address);
        reference.setAccessToken(accessToken);
        reference.setInvokeCallback(null);
        reference.setInvokerFactory(XxlRpcInvokerFactory.getInstance());
        ExecutorBiz executorBiz = (ExecutorBiz) reference.getObject();

        TriggerParam triggerParam = new TriggerParam();
        // The job id is fixed at 1 here, and below the log id and log time both come from the
        // clock, unlike the xxl-job admin, which takes them from its stored job and its new log
        // row.
        triggerParam.setJobId(1);
        triggerParam.setExecutorHandler(handler);
        triggerParam.setExecutorParams("");
        triggerParam.setExecutorBlockStrategy("SERIAL_EXECUTION");
        triggerParam.setGlueType("BEAN");
        triggerParam.setLogId(System.currentTimeMillis());
        triggerParam.setLogDateTime(System.currentTimeMillis());
        ReturnT<String> result = executorBiz.run(triggerParam);
        System.out.println("trigger " + handler + ": " + result);
        XxlRpcInvokerFactory.getInstance().stop();
    }
}
