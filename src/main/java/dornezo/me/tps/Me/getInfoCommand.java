/*
 * Answers the dSlots command by sending one status line per value read from the plugin's shared
 * instance, without changing any of it.
 */
package dornezo.me.tps.Me;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class getInfoCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Prints the current TPS drop below 20 next to the drop the limit allows, e.g. a 19.8
        // limit allows about 0.2.
        sender.sendMessage("TPS limit " + tps.getInstance().getPrintLTPS() + "/" + (20.0 - tps.getInstance().getlTPS()));
        // CPU is kept as a fraction, so it is scaled to match the percentage limit.
        sender.sendMessage("CPU load: " +  tps.getInstance().getCPU()*100.0 + "/" +  tps.getInstance().getlCPU());
        sender.sendMessage("Slots: " + tps.getInstance().getmaxPlayers());
        sender.sendMessage("Peek players this session: " + tps.getInstance().getPeakPlayers());
        sender.sendMessage("Predicted CPU: " + tps.getInstance().getCalculatedCpu());
        sender.sendMessage("Predicted TPS: " + tps.getInstance().getCalculatedTPS());
        sender.sendMessage("TPS: " + tps.getInstance().getTPS());
        sender.sendMessage("Predict CPU: " + tps.getInstance().getPredictCPU());
        sender.sendMessage("Predict TPS: " + tps.getInstance().getPredictTPS());
        sender.sendMessage("Predict TPS: " + tps.getInstance().getP());
        return true;
    }
}
