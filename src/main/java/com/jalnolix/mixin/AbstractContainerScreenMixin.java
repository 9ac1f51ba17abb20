/*
 * Mixin into the vanilla container screen that hosts the client terminal panel. Once vanilla init
 * finishes, GroupPanelClient is handed the screen and may attach a panel. Each later hook looks
 * the panel up again through panelOf and does nothing when it returns null, so screens without a
 * panel behave as vanilla. Clicks and keys go to the panel first and cancel vanilla handling only
 * when the panel consumes them. Mouse release, tick and render always reach both the panel and
 * vanilla.
 */
package com.jalnolix.mixin;

import com.jalnolix.screen.GroupPanelClient;
import com.jalnolix.screen.TerminalPanelWidget;
import com.jalnolix.screen.WidgetHost;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the client terminal panel into the vanilla container screen. The panel is attached
 * after screen init (see {@link GroupPanelClient}); these injects feed render/click/key/
 * drag-release/tick to the screen's panel.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin extends Screen implements WidgetHost {

    /**
     * Present only because a subclass of Screen must call one of its constructors.
     */
    public AbstractContainerScreenMixin() {
        super(Component.empty());
    }

    /** {@link WidgetHost} bridge — registers the terminal widget so it gets render/tick/input. */
    @Override
    public <T extends GuiEventListener & Renderable & NarratableEntry> T addWidgetPublic(T widget) {
        // addRenderableWidget is protected in Screen, so this bridge lets outside code add the
        // widget to the screen's renderables and input listeners.
        return addRenderableWidget(widget);
    }

    /** After init, lets {@link GroupPanelClient} attach its panel to this screen. */
    @Inject(method = "init", at = @At("TAIL"))
    private void jalnolix$attachPanel(CallbackInfo ci) {
        // The cast through Object is needed because the compiler sees the mixin type. At runtime
        // this is the screen.
        GroupPanelClient.onScreenInit((AbstractContainerScreen<?>) (Object) this);
    }

    /**
     * At HEAD the panel sees the click before the slots do. Returning true cancels vanilla, so a
     * slot lying under the panel is not clicked as well.
     */
    @Inject(method = "mouseClicked(DDI)Z", at = @At("HEAD"), cancellable = true)
    private void jalnolix$panelMouse(
            double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir
    ) {
        TerminalPanelWidget panel = GroupPanelClient.panelOf((AbstractContainerScreen<?>) (Object) this);
        if (panel != null && panel.mouseClicked(mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * This hook cannot cancel and ignores the position and button, so the panel drops its held
     * state on every release while vanilla still handles the release.
     */
    @Inject(method = "mouseReleased(DDI)Z", at = @At("HEAD"))
    private void jalnolix$panelRelease(
            double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir
    ) {
        TerminalPanelWidget panel = GroupPanelClient.panelOf((AbstractContainerScreen<?>) (Object) this);
        if (panel != null) panel.releaseHeld();
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void jalnolix$panelTick(CallbackInfo ci) {
        TerminalPanelWidget panel = GroupPanelClient.panelOf((AbstractContainerScreen<?>) (Object) this);
        if (panel != null) panel.tick();
    }

    /**
     * Only keyCode and scanCode are passed on. When the panel takes the key, vanilla handling of
     * that key is skipped.
     */
    @Inject(method = "keyPressed(III)Z", at = @At("HEAD"), cancellable = true)
    private void jalnolix$panelKey(
            int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir
    ) {
        TerminalPanelWidget panel = GroupPanelClient.panelOf((AbstractContainerScreen<?>) (Object) this);
        if (panel != null && panel.keyPressed(keyCode, scanCode)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * A click inside the panel must never read as outside the screen — otherwise an item
     * stack on the cursor would be dropped. Only clicks inside the panel rect are vetoed.
     */
    @Inject(method = "hasClickedOutside(DDIII)Z", at = @At("RETURN"), cancellable = true)
    private void jalnolix$panelInside(
            double mouseX, double mouseY, int guiLeft, int guiTop, int button,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Acts only when vanilla judged the click outside. For example, a click on a panel drawn
        // beside the GUI returns true from vanilla, then false here.
        if (cir.getReturnValueZ()) {
            TerminalPanelWidget panel = GroupPanelClient.panelOf((AbstractContainerScreen<?>) (Object) this);
            if (panel != null && panel.contains(mouseX, mouseY)) {
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * At RETURN the panel draws over everything vanilla rendered. Drawing the tooltip last keeps
     * it above the panel's own background and labels.
     */
    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("RETURN"))
    private void jalnolix$panelRender(
            GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci
    ) {
        TerminalPanelWidget panel = GroupPanelClient.panelOf((AbstractContainerScreen<?>) (Object) this);
        if (panel != null) {
            panel.renderBg(guiGraphics);
            panel.renderLabels(guiGraphics);
            panel.renderTooltip(guiGraphics, mouseX, mouseY);
        }
    }
}
